/*
 * Vibrates the device through one Vibrator fetched when the class first loads, unless a static
 * switch turns this off. The switch starts on and applies to the whole process.
 */
package com.callarex.hhz.manager;

import android.content.Context;
import android.os.Vibrator;

import com.callarex.hhz.common.UltraApplication;

public class VibratorManager
{
        private static boolean vibratorSwitch = true;

        private static final Vibrator mVibrator = (Vibrator) UltraApplication.getContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        
        public static void vibrate(long time)
        {
            if (vibratorSwitch)
            {
                // time is the duration in milliseconds.
                mVibrator.vibrate(time);
            }
        }

        public static void setVibratorSwitch(boolean vibratorSwitch)
        {
            VibratorManager.vibratorSwitch = vibratorSwitch;
        }
}
