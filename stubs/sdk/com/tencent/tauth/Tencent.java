package com.tencent.tauth;

import android.content.Context;

/** Stand-in for the QQ SDK: the handle createInstance makes; the app calls nothing on it. */
public class Tencent {

    private Tencent() {
    }

    /**
     * appId and context are ignored here.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
