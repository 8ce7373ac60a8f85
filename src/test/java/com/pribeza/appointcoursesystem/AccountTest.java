/*
 * Drives the account screens under Robolectric against a local backend. Each test seeds accounts
 * with Backend.user, opens real activities, types into their fields and taps their buttons. It
 * then waits through Await for the next screen, a toast or a dialog before checking results. Text
 * message codes are read from the backend, not from a phone. The logged-in user is checked in the
 * xxcDataManager singleton and account fields in the backend records. Cases cover registering with
 * a referrer and city, registering from a second page, logging in, resetting a password and the
 * code step's refusals.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.CityActivity;
import com.pribeza.appointcoursesystem.activity.FindPwdActivity;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.MainActivity;
import com.pribeza.appointcoursesystem.activity.RegistActivity;
import com.pribeza.appointcoursesystem.activity.RegistEditeActivity;
import com.pribeza.appointcoursesystem.activity.SetPwdActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.city.SortModel;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Register, log in, reset the password, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void closeScreens() throws Exception {
        // JUnit runs this after every test, including one that fails.
        Await.closeScreens();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Waits until the latest toast carries exactly this text. An older toast no longer counts
        // once another one has appeared.
        Await.until(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 点有连击保护的按钮: 保护期 800 ms, 对所有按钮(和上一个测试)都算, 先等过 */
    static void tapGuarded(View button) throws InterruptedException {
        Thread.sleep(800);
        button.performClick();
    }

    /** 确认最近弹出的对话框 */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 在注册或找回密码页填号码, 点"获取验证码"并确认号码, 等倒计时开始; 给出短信里的验证码 */
    static String sendCode(Activity screen, String phone) {
        type(screen, R.id.numTxt, phone);
        Button send = screen.findViewById(R.id.regist_verificationCode);
        send.performClick();
        confirm();
        // Waiting for a label that ends in 秒 means the countdown has begun before the code is read
        // from the backend.
        Await.until("the countdown", () -> send.getText().toString().endsWith("秒"));
        return Backend.smsCode(phone);
    }

    @Test
    public void registerANewPhoneThroughToTheHomePage() throws Exception {
        // The referrer's returned record supplies my_code, which is typed as the recommend code,
        // and it is later checked for recommend_count.
        JSONObject referrer = Backend.start().user("13800000021", "secret21", "老王");
        // setup() takes the activity through create, start and resume, so its views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.registBtn).performClick();
        RegistActivity regist = Await.open(main, RegistActivity.class);
        type(regist, R.id.codeRegTxt, sendCode(regist, "13800000022"));
        type(regist, R.id.regist_recomend, referrer.getString("my_code"));
        // head_right_layout is the header button each page uses to go on or submit.
        regist.findViewById(R.id.head_right_layout).performClick();

        RegistEditeActivity edit = Await.open(regist, RegistEditeActivity.class);
        type(edit, R.id.nameRegTxt, "小张");
        // Five characters is one under the six-character minimum the toast names, so the page must
        // refuse.
        type(edit, R.id.pwdRegTxt, "12345");
        tapGuarded(edit.findViewById(R.id.head_right_layout));
        toast("密码长度不能少于6位数");
        edit.findViewById(R.id.regist_Button_male).performClick();
        edit.findViewById(R.id.regist_Button_city).performClick();
        CityActivity cityPage = Await.open(edit, CityActivity.class);
        ListView cities = cityPage.findViewById(R.id.country_lvcountry);
        // The city list fills in later, so the test waits for a non-empty adapter before looping.
        Await.until("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Only the row named 广州市 is clicked, and its item is read as a SortModel.
            if ("广州市".equals(((SortModel) cities.getAdapter().getItem(i)).getName())) {
                cities.performItemClick(null, i, i);
            }
        }
        // Robolectric does not hand a result back by itself. The intent that edit started for a
        // result is paired with the city page's result code and intent, then delivered to edit.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(cityPage).getResultCode(), shadowOf(cityPage).getResultIntent());
        type(edit, R.id.pwdRegTxt, "secret22");
        tapGuarded(edit.findViewById(R.id.head_right_layout));

        // Await.started(edit) gives the intent that edit launched, and it must name
        // HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), Await.started(edit).getComponent().getClassName());
        assertEquals("小张", xxcDataManager.GetInstance().getUserInfo().getNickname());
        // Backend.user is called here with an empty password and nickname to read the stored
        // account back.
        JSONObject u = Backend.start().user("13800000022", "", "");
        // 440100 must be the id stored for the city picked on the city page.
        assertEquals(440100, u.getIntValue("hometown_city"));
        assertTrue(u.getString("icon_url"), u.getString("icon_url").startsWith("http://127.0.0.1:8765/files/"));// 默认头像
        assertEquals(referrer.getString("my_code"), u.getString("recommend_code"));
        assertEquals(1, referrer.getIntValue("recommend_count"));
    }

    /** 发了验证码后离开注册页, 再回来填收到的验证码: 注册的仍是那个号码 */
    @Test
    public void aCodeSentBeforeLeavingTheRegisterPageStillRegisters() throws Exception {
        Backend.start();
        // The first register page only sends the code and is then left. A second, fresh page
        // submits the same number and code.
        String code = sendCode(Robolectric.buildActivity(RegistActivity.class).setup().get(), "13800000061");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.numTxt, "13800000061");
        type(regist, R.id.codeRegTxt, code);
        regist.findViewById(R.id.head_right_layout).performClick();

        RegistEditeActivity edit = Await.open(regist, RegistEditeActivity.class);
        type(edit, R.id.nameRegTxt, "小陈");
        type(edit, R.id.pwdRegTxt, "secret61");
        edit.findViewById(R.id.regist_Button_female).performClick();
        // No city is picked here, yet the page still opens the home page.
        tapGuarded(edit.findViewById(R.id.head_right_layout));
        assertEquals(HomePageActivity.class.getName(), Await.started(edit).getComponent().getClassName());
        assertEquals("小陈", Backend.start().user("13800000061", "", "").getString("nickname"));
        assertEquals("female", Backend.start().user("13800000061", "", "").getString("gender"));
    }

    @Test
    public void logInOpensTheHomePageAndAWrongPasswordIsRefused() throws Exception {
        Backend backend = Backend.start();
        backend.user("13800000003", "secret3", "小李");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.numTxt, "13800000003");
        type(login, R.id.pwdTxt, "wrong!");
        // The wrong password must give the error toast and start no activity.
        tapGuarded(login.findViewById(R.id.head_right_layout));
        toast("手机号码或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        PushAgent.deliverRegistration("device-3");// 推送服务已给了设备号: 登录后报给服务端
        type(login, R.id.pwdTxt, "secret3");
        tapGuarded(login.findViewById(R.id.head_right_layout));
        Await.open(login, HomePageActivity.class);
        assertEquals("小李", xxcDataManager.GetInstance().getUserInfo().getNickname());
        // The test waits for the token because it reaches the backend some time after login.
        Await.until("the device token", () -> "device-3".equals(backend.user("13800000003", "", "").getString("device_token")));
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithTheNewOne() throws Exception {
        Backend.start().user("13800000041", "oldpass", "小赵");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPwd).performClick();
        FindPwdActivity find = Await.open(login, FindPwdActivity.class);
        type(find, R.id.verification_text_Editext, sendCode(find, "13800000041"));
        find.findViewById(R.id.head_right_layout).performClick();

        SetPwdActivity set = Await.open(find, SetPwdActivity.class);
        type(set, R.id.newPwdTxt, "newpass");
        // The repeat is missing one letter, so the page must refuse with the mismatch toast.
        type(set, R.id.newPwdTxt2, "newpas");
        set.findViewById(R.id.head_right_layout).performClick();
        toast("重复密码不一致");
        type(set, R.id.newPwdTxt2, "newpass");
        set.findViewById(R.id.head_right_layout).performClick();
        Await.until("the success dialog",
                () -> "修改密码成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Confirming the success dialog leads to the login page that is opened next.
        confirm();

        LoginActivity again = Await.open(set, LoginActivity.class);
        type(again, R.id.numTxt, "13800000041");
        type(again, R.id.pwdTxt, "newpass");
        tapGuarded(again.findViewById(R.id.head_right_layout));
        Await.open(again, HomePageActivity.class);
        assertEquals("小赵", xxcDataManager.GetInstance().getUserInfo().getNickname());
    }

    /** 验证码这一步的规则: 无效号码, 空验证码, 错的验证码, 注册已有的号码, 找回没有的号码 */
    @Test
    public void theCodeStepRefusesAWrongCodeAndTheWrongKindOfAccount() throws Exception {
        Backend.start().user("13800000051", "secret51", "小周");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Ten digits starting with 2 are refused with a toast.
        type(regist, R.id.numTxt, "2380000005");
        regist.findViewById(R.id.regist_verificationCode).performClick();
        toast("请输入有效的手机号！");
        String code = sendCode(regist, "13800000051");
        // The code was sent, but the field is still empty.
        regist.findViewById(R.id.head_right_layout).performClick();
        toast("请输入验证码！");
        // A leading 1 turns the right code into a wrong one.
        type(regist, R.id.codeRegTxt, "1" + code);
        regist.findViewById(R.id.head_right_layout).performClick();
        toast("验证码错误");
        type(regist, R.id.codeRegTxt, code);
        // The right code now passes, but the number already has an account, so no next page opens.
        regist.findViewById(R.id.head_right_layout).performClick();
        toast("该账号存在！");
        assertNull(shadowOf(regist).getNextStartedActivity());

        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // 13800000052 was never seeded, so the reset page must refuse it after the code step.
        type(find, R.id.verification_text_Editext, sendCode(find, "13800000052"));
        find.findViewById(R.id.head_right_layout).performClick();
        toast("该账号不存在！");
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
