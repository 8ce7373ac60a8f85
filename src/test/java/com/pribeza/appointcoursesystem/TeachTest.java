/*
 * Tests the teacher's side of the app under Robolectric against the local backend: certification
 * requests and their states, editing the teacher introduction, the teach tab's courses and orders,
 * confirming lessons and handling refunds. Users log in through the app's own login call, so
 * xxcDataManager holds the user the screens read. Students act on the backend through OrderTest's
 * api helper. takePhoto and tapWheel stand in for the camera and for touches on the wheel picker.
 * Backend JSON objects are live, so asserts read changes straight from them.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.PublishTest.back;
import static com.pribeza.appointcoursesystem.AccountTest.type;
import static com.pribeza.appointcoursesystem.CourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.pribeza.appointcoursesystem.activity.BasicMessageActivity;
import com.pribeza.appointcoursesystem.activity.EditAwardsActivity;
import com.pribeza.appointcoursesystem.activity.EditDetailsIntroActivity;
import com.pribeza.appointcoursesystem.activity.EditIntroInfoAcitivity;
import com.pribeza.appointcoursesystem.activity.EditProfessionalAcitivity;
import com.pribeza.appointcoursesystem.activity.EditShortSentenceActivity;
import com.pribeza.appointcoursesystem.activity.EditTeachBackActivity;
import com.pribeza.appointcoursesystem.activity.SpecializeActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.TeachLoserActivity;
import com.pribeza.appointcoursesystem.activity.TeacherCertificationActivity;
import com.pribeza.appointcoursesystem.activity.TeacherStateActivity;
import com.pribeza.appointcoursesystem.activity.TeachManageCourseActivity;
import com.pribeza.appointcoursesystem.activity.fragment.TeachCourseListFragment;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.wheelView.WheelView;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Wallet;
import backend.Teaching;

/** A teacher's courses and orders, lessons taught, refunds, certification, the teacher introduction. */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {

    @After
    public void closeScreens() throws Exception {
        // Hands the screens opened by a test to Await.closeScreens after each test.
        Await.closeScreens();
    }

    /** The system camera answers the activity's request with a picture in the file it was given. */
    static void takePhoto(Activity a) throws Exception {
        // The next activity the screen started must be an image capture. An 8 by 8 RGB JPEG is
        // written to the path given in EXTRA_OUTPUT before RESULT_OK is delivered, so the activity
        // finds a real file there.
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    @Test
    public void aUserAsksToBeCertifiedAndWaits() throws Exception {
        Backend b = Backend.start();
        JSONObject u = b.user("13800001001", "secret6", "林老师");
        BasicMessageActivity settings = settings(u);
        // A new user has no certification.
        assertEquals("未认证", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeacherCertificationActivity form = Await.open(settings, TeacherCertificationActivity.class);
        type(form, R.id.setting_userName, "林小红");
        type(form, R.id.setting_Phone, "13800001001");
        type(form, R.id.introduce_edi, "十年钢琴教学经验，擅长儿童启蒙。");
        form.findViewById(R.id.certification_affirm_but).performClick();
        // Submitting without a picture is refused with a toast that asks for one.
        assertEquals("请上传认证图片..", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.certification_identityfront_but).performClick();
        // The confirm row of the picture dialog leads to the camera intent that takePhoto answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_dialog_confirm_layout).performClick();
        takePhoto(form);
        form.findViewById(R.id.certification_affirm_but).performClick();
        // The form finishes once its request has gone through.
        Await.until("the request sent", form::isFinishing);
        // PublishTest.back returns from the form to settings, which then show the request as under
        // review.
        back(settings, form);
        assertEquals("认证中", text(settings, R.id.attestation_state_txt));
        // The backend stored the request on the user, with wait_verify status, the typed name and
        // phone, and one photo.
        JSONObject card = u.getJSONObject("cardname_obj");
        assertEquals("wait_verify", card.getString("card_verify_status"));
        assertEquals("林小红", card.getString("card_name"));
        assertEquals("13800001001", card.getString("card_verify_phone"));
        assertEquals(1, card.getJSONObject("album_obj").getJSONArray("photos").size());
    }

    /** Logs this user in through the app's own login call, and waits for the answer. */
    static void logIn(Activity from, JSONObject u) {
        // Keeps the user held before the call. The wait ends when xxcDataManager holds a different
        // user object, which marks the login answer. The password is fixed to secret6, so only
        // users created with it can log in here.
        xxcuser before = xxcDataManager.GetInstance().getUserInfo();
        LoginRequestUtil.getInstance(from, 0).login_user_HTTP(
                u.getJSONObject("account_phone").getString("national_number"), "secret6", null);
        Await.until("the login", () -> xxcDataManager.GetInstance().getUserInfo() != before);
    }

    /** The settings page as it opens for this user, freshly logged in. */
    static BasicMessageActivity settings(JSONObject u) {
        // The first settings page only hosts the login. A second one is built after it, so it
        // reads the fresh user when it is created.
        logIn(Robolectric.buildActivity(BasicMessageActivity.class).setup().get(), u);
        return Robolectric.buildActivity(BasicMessageActivity.class).setup().get();
    }

    @Test
    public void theCertificationRowOpensWhatTheStateCallsFor() throws Exception {
        Backend b = Backend.start();
        JSONObject u = b.user("13800001002", "secret6", "钱老师");
        // A request already waiting for review is put on the user directly, without going through
        // the form.
        u.put("cardname_obj", JSONObject.parseObject("{\"class_type\":\"cardname\",\"id\":1,\"card_name\":\"钱多\","
                + "\"card_verify_phone\":\"13800001002\",\"desc\":\"书法\",\"card_verify_status\":\"wait_verify\"}"));
        BasicMessageActivity settings = settings(u);
        assertEquals("认证中", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeacherStateActivity waiting = Await.open(settings, TeacherStateActivity.class);
        assertEquals("即将成为老师", text(waiting, R.id.check_title_name));
        // Back from the waiting screen starts the home page rather than returning to settings.
        waiting.onBackClick(null);
        Intent home = Await.started(waiting);
        assertEquals("4", home.getStringExtra("StartIndex"));// 回到"我"

        // Teaching.decide refuses the request here and accepts it later. Settings are rebuilt
        // after each decision, so they read the new state.
        Teaching.decide(b, u, false);
        settings = settings(u);
        assertEquals("认证失败", text(settings, R.id.attestation_state_txt));
        settings.findViewById(R.id.attestation_lin).performClick();
        TeachLoserActivity refused = Await.open(settings, TeachLoserActivity.class);
        // In the refused state, the OK button leads back to the form to apply again.
        refused.findViewById(R.id.loser_ok).performClick();
        TeacherCertificationActivity form = Await.open(refused, TeacherCertificationActivity.class);
        type(form, R.id.setting_userName, "钱多");
        type(form, R.id.setting_Phone, "13800001002");
        type(form, R.id.introduce_edi, "书法教学八年。");
        // This time the front picture is chosen through its text view instead of its button.
        form.findViewById(R.id.certification_identityfront_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_dialog_confirm_layout).performClick();
        takePhoto(form);
        form.findViewById(R.id.certification_affirm_but).performClick();
        Await.until("the new request", form::isFinishing);
        assertEquals("wait_verify", u.getJSONObject("cardname_obj").getString("card_verify_status"));

        Teaching.decide(b, u, true);
        settings = settings(u);
        // Once certified, the certified row shows, and tapping the row only raises a toast that
        // the user is already certified.
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.yesattestation_lin).getVisibility());
        settings.findViewById(R.id.attestation_lin).performClick();
        assertEquals("您已经通过认证", ShadowToast.getTextOfLatestToast());
        // Backend.user is called with an existing phone and empty password and name to read the
        // stored user back for is_certify.
        assertTrue(b.user("13800001002", "", "").getBooleanValue("is_certify"));
    }

    /** Taps item n of the wheel dialog that is showing (0 = the preset one in the middle). */
    static void tapWheel(int n) throws Exception {
        // getItemHeight is not public on WheelView, so it is reached by reflection.
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_num_wheellist);
        Method itemHeight = WheelView.class.getDeclaredMethod("getItemHeight");
        itemHeight.setAccessible(true);
        // The touch lands n item heights below the middle of the wheel, where the preset item
        // sits. On a wheel 300 px high with 40 px items, n=4 gives y = 150 + 160 = 310.
        float y = wheel.getHeight() / 2f + n * (int) itemHeight.invoke(wheel);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same point 50 ms apart make a tap, and the idle looper then runs
        // the updates it posts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Opens one of the introduction's screens from its row; the hub goes to the background. */
    static <T extends Activity> T edit(ActivityController<EditIntroInfoAcitivity> hub, int row, Class<T> cls) {
        // The hub is paused and stopped after the new screen opens, as Android does with the
        // activity left behind. The caller later restarts and resumes it, so its onRestart and
        // onResume run.
        hub.get().findViewById(row).performClick();
        T screen = Await.open(hub.get(), cls);
        hub.pause().stop();
        return screen;
    }

    static void tapGridItem(GridView grid, int p) {
        // The position is passed as the item id as well.
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
    }

    @Test
    public void aTeacherEditsTheirIntroduction() throws Exception {
        Backend b = Backend.start();
        JSONObject u = b.user("13800001003", "secret6", "孙老师");
        logIn(Robolectric.buildActivity(BasicMessageActivity.class).setup().get(), u);
        // The profile is opened with the user's own teacher id, so its button reads as editing the
        // profile.
        Intent mine = new Intent().putExtra("teacher_id", u.getIntValue("id"));
        TeacherInfoActivity profile = Robolectric.buildActivity(TeacherInfoActivity.class,
                mine.setClassName(CourseTest.PKG, TeacherInfoActivity.class.getName())).setup().get();
        assertEquals("编辑资料", text(profile, R.id.teaching_attention_text));
        profile.findViewById(R.id.teaching_attention_layout).performClick();
        Intent open = Await.started(profile);
        ActivityController<EditIntroInfoAcitivity> hub = Robolectric.buildActivity(EditIntroInfoAcitivity.class, open).setup();

        hub.get().findViewById(R.id.editintro_info_teachage_layout).performClick();
        // Four items below the preset on the teaching-age wheel reads 5年.
        tapWheel(4);
        assertEquals("5年", text(hub.get(), R.id.editintro_info_teachage_txt));

        EditProfessionalAcitivity title = edit(hub, R.id.editintro_info_professional_layout, EditProfessionalAcitivity.class);
        type(title, R.id.edit_professional_content, "高级教师");
        // Each editor returns through onBackClick, and the hub is restarted and resumed before the
        // next row is tapped.
        title.onBackClick(null);
        hub.restart().resume();

        EditTeachBackActivity school = edit(hub, R.id.editintro_info_teachback_layout, EditTeachBackActivity.class);
        school.findViewById(R.id.teach_academic_layout).performClick();
        // Two items below the preset academic level: the backend later stores academic as "3", and
        // the profile shows 本科.
        tapWheel(2);
        type(school, R.id.edit_academic_school_content, "上海音乐学院");
        type(school, R.id.edit_academic_major_content, "钢琴表演");
        school.onBackClick(null);
        hub.restart().resume();

        EditShortSentenceActivity sentence = edit(hub, R.id.editintro_info_short_layout, EditShortSentenceActivity.class);
        type(sentence, R.id.edit_short_sentence_content, "让每个孩子爱上钢琴");
        sentence.onBackClick(null);
        hub.restart().resume();

        EditAwardsActivity awards = edit(hub, R.id.editintro_info_award_layout, EditAwardsActivity.class);
        type(awards, R.id.edit_awards_content, "全国钢琴比赛优秀指导教师");
        GridView photos = awards.findViewById(R.id.edit_awards_image_gridView);
        for (int n = 1; n <= 2; n++) {
            // Each pass taps the last cell, which adds a photo.
            tapGridItem(photos, photos.getAdapter().getCount() - 1);// 最后一格: 添加
            ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
            takePhoto(awards);
            // n is copied into count because the lambda needs an effectively final variable. count
            // is n+1 because the add cell stays at the end of the grid.
            int count = n + 1;
            Await.until("photo " + n, () -> photos.getAdapter().getCount() == count);
        }
        // Tapping the first photo asks whether to delete it, and the positive button confirms.
        tapGridItem(photos, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // identity_obj holds the teacher introduction on the backend user; its album is checked
        // after the deletion.
        JSONArray album = u.getJSONObject("identity_obj").getJSONObject("album_obj").getJSONArray("photos");
        Await.until("the first photo deleted", () -> album.size() == 1);
        awards.onBackClick(null);
        hub.restart().resume();

        EditDetailsIntroActivity details = edit(hub, R.id.editintro_info_details_layout, EditDetailsIntroActivity.class);
        details.findViewById(R.id.edit_details_intro_speciality_layout).performClick();
        SpecializeActivity subjects = Await.open(details, SpecializeActivity.class);
        GridView grid = subjects.findViewById(R.id.subject_gridView);
        for (String name : new String[]{"艺术", "钢琴"}) {
            // Groups and subjects show in the same grid after loading, so each name is waited for
            // and then tapped at the position item finds.
            Await.until(name, () -> grid.getAdapter() != null && item(grid, name) >= 0);
            tapGridItem(grid, item(grid, name));
        }
        while (!subjects.isFinishing()) subjects.onBackClick(null);
        back(details, subjects);
        type(details, R.id.edit_details_self_intro_content, "从事钢琴教学十年。");
        details.onBackClick(null);
        hub.restart().resume();

        // The hub's right header button sends the whole introduction, and the hub finishes once it
        // is saved.
        hub.get().findViewById(R.id.head_right_layout).performClick();
        Await.until("the introduction saved", hub.get()::isFinishing);
        back(profile, hub.get());
        assertEquals("5年", text(profile, R.id.teacher_info_intro_teachage));
        assertEquals("高级教师", text(profile, R.id.teacher_info_intro_job_title));
        // The academic line joins the wheel choice, the school and the major with the Chinese
        // comma.
        assertEquals("本科，上海音乐学院，钢琴表演", text(profile, R.id.teacher_info_intro_academic));
        assertEquals("让每个孩子爱上钢琴", text(profile, R.id.teacher_info_intro_short));
        assertEquals("全国钢琴比赛优秀指导教师", text(profile, R.id.teacher_info_intro_award));
        assertEquals("擅长科目:钢琴", text(profile, R.id.teacher_info_intro_speciality));
        assertEquals("自我介绍:从事钢琴教学十年。", text(profile, R.id.teacher_info_intro_self));
        JSONObject t = b.user("13800001003", "", "").getJSONObject("identity_obj");
        assertEquals("3", t.getString("academic"));
        // Only 钢琴 ends up in good_at_list, and one photo is left in the album.
        assertEquals(1, t.getJSONArray("good_at_list").size());
        assertEquals(1, t.getJSONObject("album_obj").getJSONArray("photos").size());
    }

    static int item(GridView grid, String name) {
        // Casts each adapter item to SpecializeBean and compares its name; -1 means not found,
        // which keeps the wait in the introduction test polling.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((SpecializeBean) grid.getAdapter().getItem(i)).name)) return i;
        }
        return -1;
    }

    /**
     * Teachers and students here use OrderTest's password, so the helpers of OrderTest and
     * BookTest can sign them in.
     */
    static final String PWD = OrderTest.PWD;

    /** The teacher logs in on the app and opens the teach tab. */
    static HomePageActivity teaching(String phone) {
        // Builds the home page, logs in through BookTest.login, switches to the teach tab and
        // waits for its course list.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BookTest.login(home, phone, PWD);
        home.findViewById(R.id.radio_teach).performClick();
        Await.until("the teach tab", () -> home.findViewById(R.id.fragment_teach_course_listview) != null);
        return home;
    }

    /** A new order of this student for the course, cancelled: completed. */
    static void cancelledOrder(String student, JSONObject course) throws Exception {
        // Creates an order with student_visit as teaching method, takes the first object of the
        // answer as the order, and cancels it by its serial number.
        JSONObject o = OrderTest.first(OrderTest.api(student, "/order/create.json", "course_id=" + course.getIntValue("id"),
                "teach_method=student_visit"));
        OrderTest.api(student, "/order/update_course_order.json", "serial_no=" + o.getString("serial_no"), "action_type=cancelOrder");
    }

    @Test
    public void aTeacherSeesTheirCoursesAndTheOrdersOfOne() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800001011", PWD, "周老师");
        JSONObject course = b.course(t, "素描基础", 5000);
        b.course(t, "色彩入门", 6000);
        b.user("13800001012", PWD, "小甲");
        b.user("13800001013", PWD, "小乙");
        // One student pays and the other cancels, so the course has two orders, one studying and
        // one finished.
        OrderTest.paidOrder("13800001012", course);
        cancelledOrder("13800001013", course);

        HomePageActivity home = teaching("13800001011");
        ListView courses = home.findViewById(R.id.fragment_teach_course_listview);
        // Courses come newest first.
        Await.until("my courses", () -> SearchTest.rows(courses, R.id.teach_course_name).equals(Arrays.asList("色彩入门", "素描基础")));
        assertEquals("2", text(home, R.id.teaching_course_tab_num));
        assertEquals("2", text(home, R.id.teaching_order_tab_num));
        // 在别处删了一门课, 下拉刷新后列表里不再有它
        JSONObject gone = b.course(t, "速写", 4000);
        // The course list is a child fragment of the home page's teach fragment, so it is found
        // through two fragment managers.
        TeachCourseListFragment list = (TeachCourseListFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.homepage_content_frame).getChildFragmentManager().findFragmentById(R.id.teaching_fragment_content);
        list.onRefresh();
        Await.until("the new course", () -> SearchTest.rows(courses, R.id.teach_course_name).size() == 3);
        // The delete goes through PublishTest.call, with the app's delete URL filled in with the
        // course id.
        PublishTest.call("DELETE", String.format(HttpUtil.GET_Delete_COURSE, gone.getIntValue("id")), new RequestParams());
        list.onRefresh();
        Await.until("the course gone", () -> SearchTest.rows(courses, R.id.teach_course_name).equals(Arrays.asList("色彩入门", "素描基础")));
        SearchTest.tap(courses, R.id.teach_course_name, "素描基础");
        TeachManageCourseActivity manage = Await.open(home, TeachManageCourseActivity.class);
        // Counts of this course's orders: all, studying and finished.
        assertEquals("2", text(manage, R.id.apply_allText));
        assertEquals("1", text(manage, R.id.apply_studyText));
        assertEquals("1", text(manage, R.id.apply_accomplishText));
        ListView orders = manage.findViewById(R.id.teachApp_studentLst);
        // Orders come newest first: the cancelled order was created after the paid one.
        Await.until("its orders", () -> SearchTest.rows(orders, R.id.sName).equals(Arrays.asList("小乙", "小甲")));
        manage.findViewById(R.id.teach_apply_study_layout).performClick();
        // The studying filter leaves only the paid order.
        assertEquals(Arrays.asList("小甲"), SearchTest.rows(orders, R.id.sName));
        SearchTest.tap(orders, R.id.sName, "小甲");
        OrderStudyActivty study = Await.open(manage, OrderStudyActivty.class);
        assertEquals("小甲", text(study, R.id.teacher_name_content_txt));
    }

    /** The teach tab's orders, once they show these students. */
    static ListView orders(HomePageActivity home, String... students) {
        // Switches the teach tab to orders and waits for the list view, then for exactly these
        // student names in this order; a repeated name means several orders.
        home.findViewById(R.id.teaching_order_tab_radio).performClick();
        Await.until("the orders", () -> home.findViewById(R.id.fragment_teach_order_listview) != null);
        ListView list = home.findViewById(R.id.fragment_teach_order_listview);
        Await.until("the orders of " + Arrays.asList(students), () -> SearchTest.rows(list, R.id.adapter_teach_apply_teachname)
                .equals(Arrays.asList(students)));
        return list;
    }

    /** Picks a status filter, then opens the order of this student. */
    static <T extends Activity> T open(HomePageActivity home, int filter, String student, Class<T> screen) {
        ListView list = home.findViewById(R.id.fragment_teach_order_listview);
        // The status filter is clicked before the row is looked up, so the row tapped is one of
        // the filtered rows.
        home.findViewById(filter).performClick();
        SearchTest.tap(list, R.id.adapter_teach_apply_teachname, student);
        return Await.open(home, screen);
    }

    static List<Integer> marks(ListView list) {
        // Collects the visibility of each row's unread mark, skipping rows that have no mark view.
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View mark = list.getAdapter().getView(i, null, list).findViewById(R.id.adapter_teach_apply_mark);
            if (mark != null) out.add(mark.getVisibility());
        }
        return out;
    }

    @Test
    public void aTeachersOrdersByStatusAndAnUnreadOneBecomesRead() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800001021", PWD, "吴老师"), "书法", 5000);
        b.user("13800001022", PWD, "小丙");
        JSONObject paid = OrderTest.paidOrder("13800001022", course);
        // 同一学生的第二个订单
        OrderTest.api("13800001022", "/order/create.json", "course_id=" + course.getIntValue("id"), "teach_method=student_visit");

        HomePageActivity home = teaching("13800001021");
        ListView list = orders(home, "小丙", "小丙");
        // The first row is the later, unpaid order.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), marks(list));// 已付款的订单未读
        home.findViewById(R.id.student_radioBtn).performClick();
        // The studying filter shows only the paid order; the unpaid one opens under the
        // waiting-to-pay filter.
        assertEquals(Arrays.asList("小丙"), SearchTest.rows(list, R.id.adapter_teach_apply_teachname));
        OrderWaitPayActivity waiting = open(home, R.id.wait_pay_radioBtn, "小丙", OrderWaitPayActivity.class);
        assertEquals("学生：", text(waiting, R.id.teacher_name_txt));
        // The teacher gets no pay or cancel actions on an unpaid order.
        assertEquals(View.GONE, waiting.findViewById(R.id.pay_or_cancel_order_layout).getVisibility());

        OrderStudyActivty study = open(home, R.id.student_radioBtn, "小丙", OrderStudyActivty.class);
        assertEquals("13800001022", text(study, R.id.phone_num_txt));
        // Opening the paid order marks it read, and the held copy's teacher unread flag becomes
        // false.
        Await.until("the order read", () -> !xxcDataManager.GetInstance().getOrderByID(paid.getIntValue("id")).getTeacher_unread_flag());
        home.findViewById(R.id.finished_radioBtn).performClick();
        // No order is finished, so the finished filter shows no rows.
        assertEquals(Arrays.asList(), SearchTest.rows(list, R.id.adapter_teach_apply_teachname));
    }

    @Test
    public void theTeacherConfirmsALessonThatTheStudentThenSeesToPay() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800001031", PWD, "郑老师"), "围棋", 5000);
        b.user("13800001032", PWD, "小戊");
        JSONObject o = OrderTest.paidOrder("13800001032", course);
        // 学生不能代老师确认授课
        assertEquals(409, OrderTest.api("13800001032", "/order/update_course_suborder.json",
                "serial_no=" + OrderTest.lesson(o, 0), "action_type=taughtLesson").getIntValue("error_code"));

        HomePageActivity home = teaching("13800001031");
        orders(home, "小戊");
        OrderStudyActivty study = open(home, R.id.student_radioBtn, "小戊", OrderStudyActivty.class);
        assertEquals("学生：", text(study, R.id.teacher_name_txt));
        View lesson = OrderTest.lessonRow(study, 0);
        // On the teacher's side, a lesson has no pay button.
        assertEquals(View.GONE, lesson.findViewById(R.id.study_order_pay).getVisibility());
        lesson.findViewById(R.id.study_order_class_submit).performClick();
        // The dialog is checked both for existence and for the confirm button, so the wait does
        // not end on some other dialog.
        Await.until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_teach_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_teach_submit).performClick();
        // Once confirmed, the first lesson loses its confirm button, while the second keeps its
        // own.
        Await.until("the lesson taught", () -> OrderTest.lessonRow(study, 0).findViewById(R.id.study_order_class_submit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, OrderTest.lessonRow(study, 1).findViewById(R.id.study_order_class_submit).getVisibility());
        // 同一课时不能再确认
        assertEquals(409, OrderTest.api("13800001031", "/order/update_course_suborder.json",
                "serial_no=" + OrderTest.lesson(o, 0), "action_type=taughtLesson").getIntValue("error_code"));

        // 同一订单, 学生看到的是老师和待支付的课时
        OrderStudyActivty mine = OrderTest.open(OrderTest.learning("13800001032", 1), R.id.learn_study_radio, OrderStudyActivty.class);
        assertEquals("老师：", text(mine, R.id.teacher_name_txt));
        assertEquals("13800001031", text(mine, R.id.phone_num_txt));
        // The taught lesson now waits for the student's payment, and the student has no confirm
        // buttons.
        assertEquals(View.VISIBLE, OrderTest.lessonRow(mine, 0).findViewById(R.id.study_order_pay).getVisibility());
        assertEquals(View.GONE, OrderTest.lessonRow(mine, 1).findViewById(R.id.study_order_class_submit).getVisibility());
    }

    @Test
    public void theTeacherAgreesToOneRefundAndRefusesAnother() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800001041", PWD, "冯老师"), "古筝", 5000);
        JSONObject student = b.user("13800001042", PWD, "小己");
        b.user("13800001043", PWD, "小庚");
        // Each of the two students pays and then applies for a refund.
        for (String s : new String[]{"13800001042", "13800001043"}) {
            JSONObject o = OrderTest.paidOrder(s, course);
            OrderTest.api(s, "/order/update_course_order.json", "serial_no=" + o.getString("serial_no"), "action_type=applyRefund");
        }

        HomePageActivity home = teaching("13800001041");
        // Refund orders come newest first, so the second student is listed first.
        orders(home, "小庚", "小己");
        OrderRefundActivity refund = open(home, R.id.refund_radioBtn, "小己", OrderRefundActivity.class);
        assertEquals("学生：", text(refund, R.id.teacher_name_txt));
        // The student's cancel-refund action is hidden on the teacher's side.
        assertEquals(View.GONE, refund.findViewById(R.id.stuend_cancel_refund_req_layout).getVisibility());
        refund.findViewById(R.id.teacher_agree_refund_btn).performClick();
        OrderTest.confirmAsk();
        Await.until("the refund agreed", refund::isFinishing);
        // After the refund is agreed, the backend wallet of that student reads 50000.
        assertEquals(50000, Wallet.wallet(b, student).getIntValue("balance"));

        home.findViewById(R.id.all_radioBtn).performClick();
        OrderRefundActivity other = open(home, R.id.refund_radioBtn, "小庚", OrderRefundActivity.class);
        other.findViewById(R.id.teacher_refuse_refund_btn).performClick();
        // Refusing asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rejest_teach_submit).performClick();
        // After a refusal the screen stays open and shows the appeal layout in place of the agree
        // and refuse buttons.
        Await.until("the platform involved", () -> other.findViewById(R.id.refund_course_appeal_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.teacher_refuse_agree_layout).getVisibility());
        assertTrue(!other.isFinishing());
    }
}
