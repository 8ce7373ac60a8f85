/*
 * Hosts an X5 WebView for an activity page. initIntent reads the "url" and "title" extras.
 * initData installs a chrome client that copies page titles into the header, loads the address or
 * a default one, and sets whether the header-right share area is visible. initListener attaches
 * WebViewClientCallback. ShareSDK is started in setContentView and stopped in onDestroy. As a
 * Handler.Callback, the class turns messages into toasts, share-result notifications or
 * notification cancels. The back key steps through web history before the screen closes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.WebViewClientCallback;
import com.pribeza.appointcoursesystem.overwrite.X5WebView;
import com.pribeza.appointcoursesystem.sharesdk.ShareDialogUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 说明：活动网页类
 */
public class ActionWebActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.webview)
    private X5WebView webView;
    @ViewInject(id = R.id.head_title)
    private TextView _head_title;
    @ViewInject(id = R.id.head_right_layout)
    private RelativeLayout teachApp_lay;
    @ViewInject(id = R.id.teachApp_doBtn)
    private TextView teachApp_doBtn;

    private String _title;
    private String urlStr;

    private ShareDialogUtil shareDialogUtil;

    @Override
    public void setContentView() {
        // ShareSDK is started here, before the layout is set, and stopSDK in onDestroy stops it.
        ShareSDK.initSDK(this);//ShareSDK初始化
        setContentView(R.layout.activity_action_web);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        // With no intent both values stay null. initData then swaps an empty url for the default
        // address, but the header text can stay null.
        if (intent != null) {
            urlStr = intent.getStringExtra("url");
            _title = intent.getStringExtra("title");
        }

    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (StringUtils.isNotNullString(title)) {
                    _head_title.setText(title);
                } else {
                    _head_title.setText(_title);
                }
            }
        };
        webView.setWebChromeClient(wvcc);
        if(StringUtils.isNullString(urlStr)){
            urlStr = "http://www.courses.example/";
        }
        webView.loadUrl(urlStr);
        // The header shows the title extra at once and is replaced when the page reports its own
        // title.
        _head_title.setText(_title);
        if(StringUtils.isNotNullString(urlStr)){
            String isShow = null;
            // The share area is shown and wired only when isShow trims to "1". Otherwise it is
            // made INVISIBLE, which keeps its layout space.
            if(StringUtils.isNotNullString(isShow)&&isShow.trim().equals("1")){
                teachApp_lay.setVisibility(View.VISIBLE);
                teachApp_doBtn.setText("分享");
                teachApp_lay.setOnClickListener(new onClickLstButton());
                teachApp_doBtn.setOnClickListener(new onClickLstButton());
            }else{
                teachApp_lay.setVisibility(View.INVISIBLE);
            }
        }else{
            teachApp_lay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        // The web client is set here, while the chrome client is set in initData.
        webView.setWebViewClient(new WebViewClientCallback(this));
    }

    class onClickLstButton implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed and the view is destroyed after super.onDestroy. The
        // field is not cleared, so webView must not be used after this.
        webView.removeAllViews();
        webView.destroy();
        ShareSDK.stopSDK(this);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // what 1 shows msg.obj as a short toast. String.valueOf means a null obj shows the
            // text "null".
            case 1: {
                //显示消息文本
                String text = String.valueOf(msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // For what 2, arg1 gives the share outcome: 1 success, 2 failure, 3 cancelled.
                // Each outcome shows a notification with 2000 passed as its first argument.
                switch (msg.arg1) {
                    case 1: {//成功， 显示成功
                        shareDialogUtil.showNotification(2000, getResources().getString(R.string.share_completed), this);
                    }
                    break;
                    case 2: {//失败， 显示失败
                        // On failure, msg.obj is the thrown object, and its simple class name
                        // picks the message. For example, QQClientNotExistException gives the
                        // QQ-unavailable string, and any name not listed gives the generic
                        // share-failed string.
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
                            shareDialogUtil.showNotification(2000, getResources().getString(R.string.wechat_client_inavailable), this);
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {//判断失败的状态，如果有错误则提示相应的错误信息
                            shareDialogUtil.showNotification(2000, getResources().getString(R.string.google_plus_client_inavailable), this);
                        } else if ("QQClientNotExistException".equals(expName)) {
                            shareDialogUtil.showNotification(2000, getResources().getString(R.string.qq_client_inavailable), this);
                        } else {
                            shareDialogUtil.showNotification(2000, getResources().getString(R.string.share_failed), this);
                        }
                    }
                    break;
                    case 3: {//取消，显示取消
                        shareDialogUtil.showNotification(2000, getResources().getString(R.string.share_canceled), this);
                    }
                    break;
                }
            }
            break;
            case 3: {//取消通知
                // For what 3, msg.obj holds the NotificationManager and arg1 is the id of the
                // notification to cancel. A null manager is skipped.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        // Returning false for every message lets the Handler's own handleMessage also run.
        return false;
    }

    @Override
    public String getPageName() {
        return "活动网页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists. Only at the first page does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
