/*
 * Each page call first checks which screen type the host is, so one bridge object can serve both
 * web screens, and a call meant for the other screen is silently ignored. For example, showReward
 * on a WebDetailActivity host does nothing. The matching screen method then goes through run,
 * which chooses the thread. The page never gets a return value.
 */
package com.callarex.hhz.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.callarex.hhz.activity.web.DoWebViewActivity;
import com.callarex.hhz.activity.web.WebDetailActivity;

/**
 * The page's "mobile" JavaScript object: forwards the page's calls to the screen that hosts the
 * page. JS calls arrive on the WebView's bridge thread, so they run on the activity's UI thread
 * unless onUiThread says the caller is already there.
 */
public class JsBridge {

    private final Object host;
    private final Activity activity;
    /**
     * Set true only when the bridge's calls already arrive on the UI thread; when it is false,
     * activity must be non-null, because run posts to it.
     */
    private final boolean onUiThread;

    public JsBridge(Object host, Activity activity, boolean onUiThread) {
        this.host = host;
        this.activity = activity;
        this.onUiThread = onUiThread;
    }

    private void run(Runnable action) {
        if (onUiThread) {
            action.run();
        } else {
            // runOnUiThread runs the action at once if already on the UI thread and queues it
            // otherwise, so the JS call may return before the screen has acted.
            activity.runOnUiThread(action);
        }
    }

    /** Reply to a first-level comment of the article page. */
    @JavascriptInterface
    public void showReplyDialog(final String commentOneId, final String replyName) {
        if (host instanceof WebDetailActivity) {
            run(new Runnable() {
                @Override
                public void run() {
                    ((WebDetailActivity) host).showReplyDialog(commentOneId, replyName);
                }
            });
        }
    }

    /** The reward dialog of the article page. */
    @JavascriptInterface
    public void showRewardText(final String rewardText) {
        if (host instanceof WebDetailActivity) {
            run(new Runnable() {
                @Override
                public void run() {
                    ((WebDetailActivity) host).showRewardText(rewardText);
                }
            });
        }
    }

    /** The reward dialog of the web page. */
    @JavascriptInterface
    public void showReward(final String rewardText) {
        if (host instanceof DoWebViewActivity) {
            run(new Runnable() {
                @Override
                public void run() {
                    ((DoWebViewActivity) host).showReward(rewardText);
                }
            });
        }
    }
}
