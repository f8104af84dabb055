package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK: the platforms the app names. */
public enum SHARE_MEDIA {
    /**
     * Only SINA is defined here; the Umeng enum lists many platforms.
     */
    SINA
}
