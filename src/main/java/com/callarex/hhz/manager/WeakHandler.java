/*
 * Delivers messages on the main thread to a listener that can still be garbage-collected, so
 * pending messages do not keep the listener's owner reachable.
 */
package com.callarex.hhz.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Main-thread handler that passes messages to a listener it holds only weakly. */
public class WeakHandler extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = listener.get();
        // Once the listener has been collected, messages are dropped silently. The caller must
        // therefore keep its own strong reference, or the listener can vanish before the first
        // message arrives.
        if (l != null) l.handleMessage(msg);
    }
}
