package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's ShareSDK: the share platforms are outside, so it only records whether
 * the app has started the SDK.
 */
public class ShareSDK {

    private static boolean started;

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK(Context context) {
        started = false;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** For tests: whether initSDK ran and stopSDK has not. */
    public static boolean isStarted() {
        return started;
    }
}
