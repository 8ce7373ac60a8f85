/*
 * Shows a splash screen, then decides where the user goes next. onCreate stores the data URI of a
 * VIEW intent in the shared xxcDataManager. initData shows a local background and loads a remote
 * start image, sized to the screen, into a second view. After 2 s a cross-fade runs, and 1 s after
 * it ends SkipRelevant routes the user. The route leads to the home page, to the stored link, to a
 * login prompt, to GuidanceActivity, to MainActivity, or to an automatic login with stored
 * credentials.
 */
package com.pribeza.appointcoursesystem.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.overwrite.WebViewClientCallback;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IsRememberActivity extends BaseActivity {

    private ImageView imageView_bg;//启动背景图
    private ImageView _ImageView_too;
    private String pwdTxt;
    private String numTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A link that launched the app is stored before the base class setup runs, so SkipRelevant
        // can act on it after the splash. Only ACTION_VIEW intents with non-null data are stored.
        Intent i_getvalue = getIntent();
        if (i_getvalue != null) {
            String action = i_getvalue.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = i_getvalue.getData();
                if (uri != null) {
                    xxcDataManager.GetInstance().setAfterLoginAction(uri);
                }
            }
        }
        super.onCreate(savedInstanceState);
        //友盟
        UMengPushManager.getInstance().enable(this);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_is_remember);
    }

    @Override
    public void initView() {
        imageView_bg = (ImageView) this.findViewById(R.id.isRememBerImageView);
        _ImageView_too = (ImageView) this.findViewById(R.id.isRememBer_ImageView_too);
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public void initData() {
        imageView_bg.setImageResource(R.drawable.bg_start_2_640x1136);
        imageView_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The display's pixel width and height go to ImageUtil.getThumbnail to build a start image
        // URL at screen size. The image is loaded into the second view, which RunAnimation later
        // fades in.
        DisplayMetrics met = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(met);
        String imageUrl = ImageUtil
                .getThumbnail(
                        this,
                        "http://startup.example/config/app_start_image/app_start_image.jpg",
                        met.widthPixels, met.heightPixels, "2e");
        ImageUtil.getUrlImage(this, imageUrl, _ImageView_too);

        // new Handler() binds to the main thread's looper, because initData runs there. After 2000
        // ms the cross-fade starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RunAnimation();
            }
        }, 2000);
    }

    /**
     * 跳转相关页面
     */
    private void SkipRelevant() {
        // If not logged in: a pending link with no remembered login brings up a prompt, and every
        // other case goes to IsVersionCode. If logged in: a pending link is handed to
        // WebViewClientCallback.processUrl, and otherwise the home page opens.
        if (!xxcDataManager.GetInstance().get_is_Login()) {
            //判断缓存是否记住
            boolean bRemember = false;
            String isRemember = SharedDate.getSharedPreferences_Date(getApplicationContext(), "Login", "isRemember");
            // Only the exact string "true" counts as remembered. Null or any other value leaves
            // bRemember false.
            if (isRemember != null && isRemember.equals("true")) {
				bRemember = true;
			}
			Uri uri = xxcDataManager.GetInstance().getAfterLoginAction();
			if (uri != null && !bRemember) {
                CustomDialog customDialog = new CustomDialog(this, "提示", "确认", "取消", "请先登录学学看！");
                customDialog.setOnClickListener(new CustomDialog.onClickListener() {
                    @Override
                    public void oncClick(boolean isOk) {
                        // Confirm opens LoginActivity and closes the splash. Cancel continues with
                        // the usual route through IsVersionCode.
                        if (isOk) {
                            Intent intent = new Intent(IsRememberActivity.this, LoginActivity.class);
                            startActivity(intent);
                            IsRememberActivity.this.finish();
                        } else {
                            IsVersionCode();
                        }
                    }
                });
				// Returning here leaves the next step to the dialog listener, so IsVersionCode
				// does not run twice.
				return;
			}
			IsVersionCode();
		} else {
			Uri uri = xxcDataManager.GetInstance().getAfterLoginAction();
			if (uri != null) {
				// The link is cleared before it is processed, so a later pass through this method
				// will not handle it again.
				xxcDataManager.GetInstance().setAfterLoginAction(null);
				WebViewClientCallback.processUrl(this, null, uri);
				return;
			}
			goToHomePage();
		}
	}

	@Override
	public void initListener() {

	}

    /**
     * 直接到首页面
     */
    private void goToHomePage() {
        Intent intent = new Intent();
        // CLEAR_TOP removes any activities above an existing HomePageActivity in the task.
        // finish() below keeps the splash off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, HomePageActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
        finish();
    }

    /**
     * 判断是否已看过引导页并跳转相关页面
     */
    private void IsVersionCode() {
        // If the guidance flag is not exactly "true", GuidanceActivity opens. If it is, a
        // remembered login triggers LoginHttp, and otherwise MainActivity opens. Both forward
        // branches finish the splash.
        if (SharedPreManager.getInstance(this).getSharedPreferencesEntity(
                "isGuidance", "isGuidance").equals("true")) {
            String isRemember = SharedDate.getSharedPreferences_Date(
                    getApplicationContext(), "Login",
                    "isRemember");
            if (isRemember != null && isRemember.equals("true")) {
                LoginHttp();
            } else {
                SkipManager.forward(this, MainActivity.class);
                this.finish();
            }

        } else {
            SkipManager.forward(this, GuidanceActivity.class);
            this.finish();
        }
    }

    /**
     * 登录Http
     */
    private void LoginHttp() {
        // Sends the stored "Login" name and password with no verification code, using mode 1,
        // where LoginActivity uses 0. This method starts no activity and does not finish the
        // splash itself.
        numTxt = SharedDate.getSharedPreferences_Date(getApplicationContext(),
                "Login", "Name");
        pwdTxt = SharedDate.getSharedPreferences_Date(getApplicationContext(),
                "Login", "Password");
        LoginRequestUtil loginUtil = LoginRequestUtil.getInstance(this, 1);
        loginUtil.login_user_HTTP(numTxt, pwdTxt, null);

    }

    @Override
    public String getPageName() {
        return "程序预加载";
    }

    // 广告图片效果方法
    @SuppressLint("NewApi")
    private void RunAnimation() {
        // The background fades from 1 to 0 over 700 ms, then the start image fades from 0 to 1
        // over 2000 ms. play().before() orders the two fades, and onAnimationEnd fires after both.
        // From initData the timeline is 2000 + 700 + 2000 + 1000 = 5700 ms before SkipRelevant
        // runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView_bg, "alpha",
                1f, 0f);
        animator.setDuration(700);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(_ImageView_too,
                "alpha", 0f, 1f);
        animator2.setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).before(animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // 结束后的方法
            @Override
            public void onAnimationEnd(Animator arg0) {
                // 延时跳转
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SkipRelevant();

                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

}
