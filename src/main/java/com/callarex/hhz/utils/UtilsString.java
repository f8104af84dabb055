/*
 * Forwards getOpenId to UserUtils, so both always return the same value.
 */
package com.callarex.hhz.utils;

/**
 * String helpers for the screens; the open id is UserUtils'.
 */
public class UtilsString {

    public static String getOpenId() {
        return UserUtils.getOpenId();
    }
}
