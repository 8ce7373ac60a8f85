package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's UmengRegistrar: reads the device token PushAgent holds
 * ("" while the device is not registered).
 */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).registrationId;
        return id == null ? "" : id;
    }

    public static boolean isRegistered(Context context) {
        return PushAgent.getInstance(context).isRegistered();
    }
}
