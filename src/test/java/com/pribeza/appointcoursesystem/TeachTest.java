package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.BasicMessageActivity;
import com.pribeza.appointcoursesystem.activity.TeachLoserActivity;
import com.pribeza.appointcoursesystem.activity.TeacherCertificationActivity;
import com.pribeza.appointcoursesystem.activity.TeacherStateActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Teaching;

/** J42–J47: a teacher's courses and orders, lessons taught, refunds, certification, the teacher introduction. */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The system camera answers the activity's request with a picture in the file it was given. */
    static void takePhoto(Activity a) throws Exception {
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** The child's result handed back to the activity that started it. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void aUserAsksToBeCertifiedAndWaits() throws Exception {
        Backend b = Backend.start();
        JSONObject u = b.user("13800001001", "secret6", "林老师");
        BasicMessageActivity settings = settings(u);
        assertEquals("未认证", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeacherCertificationActivity form = Await.open(settings, TeacherCertificationActivity.class);
        type(form, R.id.setting_userName, "林小红");
        type(form, R.id.setting_Phone, "13800001001");
        type(form, R.id.introduce_edi, "十年钢琴教学经验，擅长儿童启蒙。");
        form.findViewById(R.id.certification_affirm_but).performClick();
        assertEquals("请上传认证图片..", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.certification_identityfront_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_dialog_confirm_layout).performClick();
        takePhoto(form);
        form.findViewById(R.id.certification_affirm_but).performClick();
        Await.until("the request sent", form::isFinishing);
        back(settings, form);
        assertEquals("认证中", text(settings, R.id.attestation_state_txt));
        JSONObject card = u.getJSONObject("cardname_obj");
        assertEquals("wait_verify", card.getString("card_verify_status"));
        assertEquals("林小红", card.getString("card_name"));
        assertEquals("13800001001", card.getString("card_verify_phone"));
        assertEquals(1, card.getJSONObject("album_obj").getJSONArray("photos").size());
    }

    /** Logs this user in through the app's own login call, and waits for the answer. */
    static void logIn(Activity from, JSONObject u) {
        xxcuser before = xxcDataManager.GetInstance().getUserInfo();
        LoginRequestUtil.getInstance(from, 0).login_user_HTTP(
                u.getJSONObject("account_phone").getString("national_number"), "secret6", null);
        Await.until("the login", () -> xxcDataManager.GetInstance().getUserInfo() != before);
    }

    /** The settings page as it opens for this user, freshly logged in. */
    static BasicMessageActivity settings(JSONObject u) {
        logIn(Robolectric.buildActivity(BasicMessageActivity.class).setup().get(), u);
        return Robolectric.buildActivity(BasicMessageActivity.class).setup().get();
    }

    @Test
    public void theCertificationRowOpensWhatTheStateCallsFor() throws Exception {
        Backend b = Backend.start();
        JSONObject u = b.user("13800001002", "secret6", "钱老师");
        u.put("cardname_obj", JSONObject.parseObject("{\"class_type\":\"cardname\",\"id\":1,\"card_name\":\"钱多\","
                + "\"card_verify_phone\":\"13800001002\",\"desc\":\"书法\",\"card_verify_status\":\"wait_verify\"}"));
        BasicMessageActivity settings = settings(u);
        assertEquals("认证中", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeacherStateActivity waiting = Await.open(settings, TeacherStateActivity.class);
        assertEquals("即将成为老师", text(waiting, R.id.check_title_name));
        waiting.onBackClick(null);
        Intent home = Await.started(waiting);
        assertEquals("4", home.getStringExtra("StartIndex"));// 回到"我"

        Teaching.decide(b, u, false);
        settings = settings(u);
        assertEquals("认证失败", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeachLoserActivity refused = Await.open(settings, TeachLoserActivity.class);
        refused.findViewById(R.id.loser_ok).performClick();
        TeacherCertificationActivity form = Await.open(refused, TeacherCertificationActivity.class);
        type(form, R.id.setting_userName, "钱多");
        type(form, R.id.setting_Phone, "13800001002");
        type(form, R.id.introduce_edi, "书法教学八年。");
        form.findViewById(R.id.certification_identityfront_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_dialog_confirm_layout).performClick();
        takePhoto(form);
        form.findViewById(R.id.certification_affirm_but).performClick();
        Await.until("the new request", form::isFinishing);
        assertEquals("wait_verify", u.getJSONObject("cardname_obj").getString("card_verify_status"));

        Teaching.decide(b, u, true);
        settings = settings(u);
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.yesattestation_lin).getVisibility());
        settings.findViewById(R.id.attestation_lin).performClick();
        assertEquals("您已经通过认证", ShadowToast.getTextOfLatestToast());
        assertTrue(b.user("13800001002", "", "").getBooleanValue("is_certify"));
    }
}
