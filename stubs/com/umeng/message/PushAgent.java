package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

/**
 * Stand-in for the Umeng push SDK's PushAgent. Umeng's push service is outside: this holds the
 * on/off switch, the device token and the app's handlers, and delivers only what a test hands
 * it through deliverRegistration, deliverMessage and deliverClick.
 */
public class PushAgent {

    private static PushAgent instance;

    private Context context;
    String registrationId;
    private boolean enabled;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private IUmengRegisterCallback registerCallback;
    private IUmengUnregisterCallback unregisterCallback;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        // 一个进程只有一个 Application; 测试的每个用例各有一个, 用当前的
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }

    public void setMergeNotificaiton(boolean merge) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void setUnregisterCallback(IUmengUnregisterCallback callback) {
        unregisterCallback = callback;
    }

    /** 开启推送；已注册的设备马上回调 onRegistered */
    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
        if (callback != null) {
            registerCallback = callback;
        }
        if (isRegistered() && registerCallback != null) {
            registerCallback.onRegistered(registrationId);
        }
    }

    /** 关闭推送 */
    public void disable(IUmengUnregisterCallback callback) {
        enabled = false;
        if (callback != null) {
            unregisterCallback = callback;
        }
        if (unregisterCallback != null) {
            unregisterCallback.onUnregistered(registrationId);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registrationId != null && registrationId.length() > 0;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public boolean addAlias(String alias, String aliasType) {
        return isRegistered();
    }

    /** For tests: the push service registers the device with this token. */
    public static void deliverRegistration(String registrationId) {
        instance.registrationId = registrationId;
        if (instance.registerCallback != null) {
            instance.registerCallback.onRegistered(registrationId);
        }
    }

    /** For tests: the push service delivers a message (dropped while push is off). */
    public static void deliverMessage(UMessage msg) {
        if (instance.enabled) {
            instance.messageHandler.handleMessage(instance.context, msg);
        }
    }

    /** For tests: the user taps the notification of a message. */
    public static void deliverClick(UMessage msg) {
        instance.clickHandler.handleMessage(instance.context, msg);
    }
}
