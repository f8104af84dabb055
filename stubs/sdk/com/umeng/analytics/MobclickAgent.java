package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Umeng analytics SDK: events are sent nowhere; each is recorded in events (id, params). */
public final class MobclickAgent {

    /** Every event so far, oldest first: key = event id, value = its params (null without). */
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, params));
    }
}
