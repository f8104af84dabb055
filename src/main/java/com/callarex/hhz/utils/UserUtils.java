/*
 * getOpenId reads the user name from the app's Config. parseParams splits a query string by itself
 * and does no URL decoding, so values stay exactly as written.
 */
package com.callarex.hhz.utils;

import com.callarex.hhz.common.UltraApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's open id (Config's user name) and query-string parsing.
 */
public class UserUtils {

    /** The stored user name, "" when nobody is logged in. */
    public static String getOpenId() {
        return UltraApplication.getInstance().getConfig().getUserName();
    }

    /** "a=1&b=2" to a map; a part without "=" maps to "". */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> map = new HashMap<String, String>();
        // query must be non-null. Empty parts from "&&" are skipped, only the first "=" splits a
        // part, so "a=b=c" gives a mapped to "b=c", and a repeated key keeps its last value.
        for (String part : query.split("&")) {
            if (part.length() == 0) continue;
            int eq = part.indexOf('=');
            if (eq < 0) map.put(part, "");
            else map.put(part.substring(0, eq), part.substring(eq + 1));
        }
        return map;
    }
}
