package com.umeng.message;

/** Stand-in for the Umeng push SDK: told the device token once registration succeeds. */
public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
