package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J2–J4: register, log in, reset the password, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logInOpensTheHomePageAndAWrongPasswordIsRefused() throws Exception {
        Backend.start().user("13800000003", "secret3", "小李");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.numTxt)).setText("13800000003");
        ((EditText) login.findViewById(R.id.pwdTxt)).setText("wrong!");
        Thread.sleep(800);// 前一个用例的点击之后
        login.findViewById(R.id.head_right_layout).performClick();
        Await.until("the refusal", () -> "手机号码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        Thread.sleep(800);// 连击保护之后
        ((EditText) login.findViewById(R.id.pwdTxt)).setText("secret3");
        login.findViewById(R.id.head_right_layout).performClick();
        Await.open(login, HomePageActivity.class);
        assertTrue(xxcDataManager.GetInstance().get_is_Login());
        assertEquals("小李", xxcDataManager.GetInstance().getUserInfo().getNickname());
    }
}
