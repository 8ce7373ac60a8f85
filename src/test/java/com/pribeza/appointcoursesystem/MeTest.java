/*
 * Tests the home page's Me tab against a local backend: changing the password by text message,
 * editing the avatar, nickname, gender and city, logging out, clearing the photo cache, the about
 * pages and calling customer service. The me helper logs a new user in and opens the tab, and
 * settings opens the settings page from it. Results are checked on the page, through toasts and
 * dialogs, and on the backend's live user record. The confirm, type, tap, text and toast helpers
 * come from AccountTest and HomeTest.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.AccountTest.confirm;
import static com.pribeza.appointcoursesystem.AccountTest.type;
import static com.pribeza.appointcoursesystem.HomeTest.tap;
import static com.pribeza.appointcoursesystem.HomeTest.text;
import static com.pribeza.appointcoursesystem.HomeTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.AboutXXCActivity;
import com.pribeza.appointcoursesystem.activity.BasicMessageActivity;
import com.pribeza.appointcoursesystem.activity.CityActivity;
import com.pribeza.appointcoursesystem.activity.FindPwdActivity;
import com.pribeza.appointcoursesystem.activity.MainActivity;
import com.pribeza.appointcoursesystem.activity.RegulationsActivity;
import com.pribeza.appointcoursesystem.activity.SetPwdActivity;
import com.pribeza.appointcoursesystem.activity.XueXueCanActivity;
import com.pribeza.appointcoursesystem.activity.fragment.SelfInfoFragment;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.overwrite.X5WebView;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Backend;

/** The Me tab, its settings (password, profile, log out), the cache, about, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Runs after every test so that screens one test opened are gone before the next one starts.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** 首页的"我的" */
    static HomePageActivity me(String phone) throws Exception {
        HomePageActivity home = HomeTest.home(phone);
        home.findViewById(R.id.radio_selfinfo).performClick();
        // The tab counts as shown once its settings entry exists in the view tree.
        Await.until("the Me tab", () -> home.findViewById(R.id.self_set) != null);
        return home;
    }

    /** "我的" → 设置 */
    static BasicMessageActivity settings(HomePageActivity home) {
        home.findViewById(R.id.self_set).performClick();
        return Await.open(home, BasicMessageActivity.class);
    }

    @Test
    public void changeMyPasswordByTextMessage() throws Exception {
        BasicMessageActivity settings = settings(me("13800000561"));
        settings.findViewById(R.id.safetyset_login_but).performClick();
        FindPwdActivity find = Await.open(settings, FindPwdActivity.class);
        assertEquals("修改密码", text(find, R.id.head_title));
        type(find, R.id.numTxt, "13800000561");
        Button send = find.findViewById(R.id.regist_verificationCode);
        send.performClick();
        // Sending the code first asks for confirmation.
        confirm();
        // The send button turns into a countdown ending in "秒", which shows that the code request
        // went through.
        Await.until("the countdown", () -> send.getText().toString().endsWith("秒"));
        // The code is read back from the backend, which holds the code it sent to that number.
        type(find, R.id.verification_text_Editext, Backend.smsCode("13800000561"));
        find.findViewById(R.id.head_right_layout).performClick();

        SetPwdActivity set = Await.open(find, SetPwdActivity.class);
        type(set, R.id.newPwdTxt, "changed6");
        type(set, R.id.newPwdTxt2, "changed6");
        set.findViewById(R.id.head_right_layout).performClick();
        Await.until("the success", () -> "修改密码成功！".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        confirm();
        HomePageActivity home = Await.open(set, HomePageActivity.class);
        // After the success dialog the app returns to the home page with the Me tab shown.
        assertEquals(SelfInfoFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.homepage_content_frame).getClass());

        // The login flag is cleared so the next login has to succeed with the new password.
        xxcDataManager.GetInstance().set_is_Login(false);// 新密码可以登录
        LoginRequestUtil.getInstance(home, 0).login_user_HTTP("13800000561", "changed6", null);
        Await.until("the login", () -> xxcDataManager.GetInstance().get_is_Login());
    }

    @Test
    public void editMyAvatarNicknameGenderAndCity() throws Exception {
        HomePageActivity home = me("13800000562");
        BasicMessageActivity settings = settings(home);
        assertEquals("未认证", text(settings, R.id.attestation_state_txt));
        // Calling user with this existing phone number returns the live record of the logged-in
        // user, which the later assertions read.
        JSONObject me = Backend.start().user("13800000562", "", "");
        // 头像: 从相册选, 裁剪, 上传
        settings.findViewById(R.id.setting_userhead_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectPhoto).performClick();
        // Choosing a photo starts an ACTION_PICK for a result. Returning a content URI makes the
        // app start a crop whose output file is named in EXTRA_OUTPUT.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        byte[] cropped = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        // Whatever lands in the crop's output file is uploaded, which is why the bytes served at
        // icon_url must equal these exactly.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);
        toast("保存成功!");
        try (InputStream in = new URL(me.getString("icon_url")).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }

        type(settings, R.id.setting_userName, "新名字");
        settings.findViewById(R.id.setting_female).performClick();
        settings.findViewById(R.id.setting_area_layout).performClick();
        CityActivity city = Await.open(settings, CityActivity.class);
        ListView cities = city.findViewById(R.id.country_lvcountry);
        Await.until("the cities", () -> cities.getAdapter() != null);
        // Typing 广州 in the city filter leaves a single city, which is then tapped.
        type(city, R.id.filter_edit, "广州");
        cities.performItemClick(null, 0, 0);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // The avatar save already showed "保存成功!", so the toasts are cleared first; otherwise the
        // wait below would pass at once.
        ShadowToast.reset();
        settings.findViewById(R.id.setting_user_save).performClick();
        toast("保存成功!");
        assertEquals("新名字", me.getString("nickname"));
        assertEquals("female", me.getString("gender"));
        // The backend stores the chosen city as the number 440100.
        assertEquals(440100, me.getIntValue("hometown_city"));
        assertEquals("新名字", text(home, R.id.self_name_txt));

        // 没改过: 什么也不发 (服务端这边另改的性别不被覆盖)
        me.put("gender", "man");
        ShadowToast.reset();
        settings.findViewById(R.id.setting_user_save).performClick();
        // The sleep gives any request time to be sent before the test asserts that none was.
        Thread.sleep(300);
        Await.until("the answer, if any", () -> true);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("man", me.getString("gender"));
    }

    @Test
    public void logOut() throws Exception {
        BasicMessageActivity settings = settings(me("13800000563"));
        settings.findViewById(R.id.set_user_exit).performClick();
        confirm();
        Await.open(settings, MainActivity.class);
        toast("注销成功");
        assertFalse(xxcDataManager.GetInstance().get_is_Login());
        // Logging out also stores "false" under Login/isRemember.
        assertEquals("false", SharedDate.getSharedPreferences_Date(settings, "Login", "isRemember"));
    }

    @Test
    public void clearTheCache() throws Exception {
        // A file is placed in the app's photo folder on external storage; clearing the cache must
        // delete it.
        File photo = new File(Environment.getExternalStorageDirectory(), "XueXueKan/photo/old.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1});
        HomePageActivity home = me("13800000564");
        // The clear switch reacts to a touch, so it gets a tap at (5, 5) rather than performClick.
        tap(home.findViewById(R.id.self_clear_slideswitch), 5, 5);
        toast("清除成功");
        assertFalse(photo.exists());
    }

    @Test
    public void aboutTheAppItsTermsAndItsSite() throws Exception {
        HomePageActivity home = me("13800000565");
        home.findViewById(R.id.self_about_web_btn).performClick();
        AboutXXCActivity about = Await.open(home, AboutXXCActivity.class);
        assertEquals(about.getString(R.string.app_name_dev) + "1.0", text(about, R.id.xxc_versions_txt));// SERVER_NAME dev_test
        about.findViewById(R.id.xxc_versions_Relai).performClick();// 检查更新: 没有新版本, 不提示

        about.findViewById(R.id.xxc_privacy_but).performClick();
        RegulationsActivity terms = Await.open(about, RegulationsActivity.class);
        // The whole terms text is the assertion message, so a failure shows what the page
        // displayed.
        assertTrue(text(terms, R.id.regulations), text(terms, R.id.regulations).contains("用户"));

        about.findViewById(R.id.xxc_official_but).performClick();
        XueXueCanActivity site = Await.open(about, XueXueCanActivity.class);
        assertEquals("关于学学看", text(site, R.id.head_title));
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) site.findViewById(R.id.webview)).getView();
        assertEquals("http://www.courses.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callCustomerService() throws Exception {
        HomePageActivity home = me("13800000566");
        home.findViewById(R.id.self_relation_layout).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Before dialling, the prompt shows the service number.
        assertTrue(String.valueOf(shadowOf(prompt).getMessage()).contains("4000000000"));
        confirm();
        Intent dial = Await.started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // After confirmation the app starts ACTION_DIAL with the number as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
