/*
 * Started service that turns notification-bar intents into actions for the ad SDK's global
 * download controller. Each start passes the intent to handleIntent. handleIntent reads an action
 * code, a download id and a status key. It then cancels the matching notification, changes the
 * download's status, removes the task, or combines these steps.
 */
package com.callarex.hhz.manager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

/**
 * 用于管理通知栏相关事件
 */
public class AppDownloadService extends Service {

    public AppDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras fall back to action 0, id -1 and status key -1, so an intent without
        // extras only cancels notification -1.
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
        // The controller is looked up for every intent, even for action 0, which does not use it;
        // action values outside 0 to 4 do nothing.
        TTGlobalAppDownloadController downloadController = AdSdkManager.getInstance(getApplicationContext()).getGlobalAppDownloadController(getApplicationContext());
        // 按action取消通知、切换下载状态或移除下载任务
        switch (action) {
            case 0: {
                cancelNotification(id);
                break;
            }
            case 1:
            case 2: {
                downloadController.changeDownloadStatus(internalStatusKey, id);
                break;
            }
            case 3: {
                cancelNotification(id);
                downloadController.changeDownloadStatus(internalStatusKey, id);
                break;
            }

            case 4: {
                downloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
            }
        }
    }

    private void cancelNotification(long id){
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The long id is narrowed to int, so only its low 32 bits pick the notification; for
        // example, id 4294967297 cancels notification 1.
        manager.cancel((int) id);
    }
}
