/*
 * Wraps the xUtils POST so callers deal with the three-method RequestCallback instead of the
 * xUtils callback type. The single instance holds no state, so one HttpClient serves every
 * request. The answer arrives as raw text for the caller to parse.
 */
package com.callarex.hhz.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts a request through xUtils and hands the answer text to a RequestCallback.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    public interface RequestCallback {
        void onSuccess(String result);

        void onFailed(Throwable throwable, boolean isOnCallback);

        void onFinished();
    }

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * callback must not be null: every xUtils event is forwarded to it except cancellation, which
     * is dropped.
     */
    public void send(RequestParams params, final RequestCallback callback) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFailed(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
