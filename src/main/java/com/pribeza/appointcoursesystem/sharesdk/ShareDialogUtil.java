/*
 * Shows a bottom dialog with four share targets and shares a web page link through ShareSDK, then
 * reports the outcome to the screen that was current when the dialog opened. Callers set the link,
 * text and image with initShareCourse before show. A click dismisses the dialog, builds
 * ShareParams from those fields and starts the share with this object as listener. The ShareSDK
 * callbacks all go through sendResult, which posts to the saved Activity on the main looper. One
 * shared instance keeps these fields between uses.
 */
package com.pribeza.appointcoursesystem.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享对话框：选择新浪微博、腾讯微博、微信好友或朋友圈，通过 ShareSDK 分享网页链接。
 * 分享结果以消息 what=2（arg1：1 成功、2 失败、3 取消）发给实现 Handler.Callback 的当前界面。
 */
public class ShareDialogUtil implements View.OnClickListener, PlatformActionListener {

    /**
     * Every notification uses this id, so a new one replaces the last, and the delayed what=3
     * message names it for cancelling.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Created on first use under the class lock; ShareRPDialogUtil keeps its own separate
     * instance.
     */
    private static ShareDialogUtil instance;

    private Activity activity;
    private WeakReference<Activity> activityRef;
    private Dialog dialog;
    /**
     * url, text and imageUrl stay set across shows until initShareCourse is called again.
     */
    private String url;
    private String text;
    private String imageUrl;

    /**
     * @param type 分享类型（1 课程）
     */
    public static synchronized ShareDialogUtil getInstance(int type) {
        if (instance == null) {
            instance = new ShareDialogUtil();
        }
        return instance;
    }

    /**
     * @param url      分享的链接
     * @param text     分享的文字
     * @param imageUrl 分享的图片地址
     */
    public void initShareCourse(String url, String text, String imageUrl) {
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    /**
     * 在当前界面显示
     */
    public void show() {
        // The host is read from MyApplication.msCurrent at call time, and only a weak reference is
        // kept so a closed screen is not held until the share callback arrives.
        Activity activity = MyApplication.msCurrent;
        activityRef = new WeakReference<Activity>(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        ((TextView) view.findViewById(R.id.share_content_txt)).setText(text);
        view.findViewById(R.id.share_Sina_Image).setOnClickListener(this);
        view.findViewById(R.id.share_Tencent_Image).setOnClickListener(this);
        view.findViewById(R.id.share_Wechat_Image).setOnClickListener(this);
        view.findViewById(R.id.share_Friend_Image).setOnClickListener(this);

        dialog = new Dialog(activity, R.style.Theme_ShareDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The identity check stops a late dismiss of an older dialog from clearing the field when
        // it already points at a newer one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        // Window attributes are set after setContentView and before show, so the dialog spans the
        // full width and sits at the bottom of the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click; an id that is not one of the four just closes it
        // without sharing.
        dialog.dismiss();
        if (v.getId() == R.id.share_Sina_Image) {
            share("SinaWeibo");
        } else if (v.getId() == R.id.share_Tencent_Image) {
            share("TencentWeibo");
        } else if (v.getId() == R.id.share_Wechat_Image) {
            share("Wechat");
        } else if (v.getId() == R.id.share_Friend_Image) {
            share("WechatMoments");
        }
    }

    /** 分享到指定平台 */
    private void share(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every platform gets the same webpage share: text is both title and body, and imageUrl
        // may be null, as ShareRPDialogUtil passes it.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(text);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is attached on each share, so the callbacks for this platform come back to
        // onComplete, onError or onCancel here.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // arg1 1 means success, with the Platform as obj.
        sendResult(1, platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // arg1 2 means failure; obj is the Throwable, not the platform.
        sendResult(2, t);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // arg1 3 means the user cancelled, with the Platform as obj.
        sendResult(3, platform);
    }

    /** 把分享结果发给当前界面 */
    private void sendResult(int result, Object obj) {
        // Nothing is sent if show was never called, the Activity has been collected or is
        // finishing, or it does not implement Handler.Callback. A new Handler on the main looper
        // makes handleMessage run on the UI thread whatever thread the callback came on.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity instanceof Handler.Callback && !activity.isFinishing()) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = result;
            msg.obj = obj;
            new Handler(Looper.getMainLooper(), (Handler.Callback) activity).sendMessage(msg);
        }
    }

    /**
     * 在通知栏显示文字，cancelTime 毫秒后发消息 what=3（arg1 通知 id，obj NotificationManager）让界面取消通知
     */
    public <T extends Context & Handler.Callback> void showNotification(int cancelTime, String text, T context) {
        // Posts the notification now and asks the caller to remove it later. After cancelTime ms,
        // its handleMessage gets what=3, arg1 the id and obj the NotificationManager; for example,
        // 3000 schedules that message three seconds later. setAutoCancel also clears the
        // notification when it is tapped.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());

        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = NOTIFICATION_ID;
        msg.obj = nm;
        new Handler(Looper.getMainLooper(), context).sendMessageDelayed(msg, cancelTime);
    }
}
