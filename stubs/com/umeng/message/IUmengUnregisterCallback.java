package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's IUmengUnregisterCallback: told when push is turned off.
 */
public interface IUmengUnregisterCallback {

    void onUnregistered(String registrationId);
}
