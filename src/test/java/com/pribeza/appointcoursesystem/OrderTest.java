/*
 * Robolectric tests of a student's orders on the learn tab and on the order screens. All setup and
 * the teacher's actions go straight to the backend over HTTP through api. paidOrder creates, pays
 * and finishes an order in three api calls. learning logs the student in and waits until the list
 * holds a given count, then open taps a status tab and a row and waits for the order screen. The
 * tests check results in the app's order cache in xxcDataManager, in the backend wallet, or
 * through a further api call.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.EvaluateActivity;
import com.pribeza.appointcoursesystem.activity.RedPackageShareActivity;
import com.pribeza.appointcoursesystem.activity.fragment.LearningFragment;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Wallet;
import cn.sharesdk.framework.Platform;

/** My learning orders and their states, with the teacher acting from another device. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /**
     * Every user in these tests must be created with this password, because api always signs in
     * with it.
     */
    static final String PWD = "secret8";

    /** A call to the backend replacement from another device of this user (signed in there): POST, or GET without a form. */
    static JSONObject api(String phone, String path, String... form) throws Exception {
        // Stays null during the sign-in pass; the session cookie is set afterwards and sent on the
        // real call.
        String cookie = null;
        // Two passes: the first signs in with a form body, the second makes the requested call.
        // Form parts are joined with "&", e.g. "course_id=3&teach_method=student_visit".
        for (String[] call : new String[][]{{"/users/sign_in.json", "phone_num=" + phone + "&password=" + PWD},
                {path, String.join("&", form)}}) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + call[0]).openConnection();
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            // Sign-in always writes a body. The real call writes one only when form parts are
            // given, so api(phone, path) with no form sends a GET.
            if (cookie == null || form.length > 0) {
                // Enabling output makes HttpURLConnection send the request as a POST.
                c.setDoOutput(true);
                c.getOutputStream().write(call[1].getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Keeps only "name=value" from Set-Cookie by dropping the attributes after the first
            // ';'. The call throws NullPointerException if the sign-in sets no cookie.
            if (cookie == null) cookie = c.getHeaderField("Set-Cookie").split(";")[0];
            else return JSON.parseObject(body);
        }
        // Reached only if the loop ends without returning, which the second pass prevents.
        return null;
    }

    static JSONObject first(JSONObject envelope) {
        // Most endpoints wrap their result in a data array. This takes its first element and
        // throws if the array is missing or empty.
        return envelope.getJSONArray("data").getJSONObject(0);
    }

    /** The student books this course and pays it with WeChat (which the backend trusts). */
    static JSONObject paidOrder(String student, JSONObject course) throws Exception {
        // Creates the order; its serial_no, not its id, is what the payment call refers to.
        JSONObject o = first(api(student, "/order/create.json", "course_id=" + course.getIntValue("id"),
                "obj_type=obj_course", "teach_method=student_visit"));
        JSONObject pay = first(api(student, "/pays.json", "order_number=" + o.getString("serial_no"), "source=wxpay_app"));
        // The finish call returns the paid order with its sub_orders, which lesson() reads.
        return first(api(student, "/pays/finish.json", "pay_id=" + pay.getIntValue("id")));
    }

    static String lesson(JSONObject order, int i) {
        // Sub-orders are the single lessons of an order. Their serial numbers are what the teacher
        // marks as taught and what the student pays.
        return order.getJSONArray("sub_orders").getJSONObject(i).getString("serial_no");
    }

    /** The student logs in on the app and opens the learn tab; its list once it holds n orders. */
    static HomePageActivity learning(String phone, int n) {
        // Each call builds a fresh home screen, so login and loading start from scratch.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BookTest.login(home, phone, PWD);
        home.findViewById(R.id.radio_learn).performClick();
        // The list view and its adapter appear only after the fragment loads, hence the null
        // checks. The count excludes header and footer rows.
        Await.until(n + " orders", () -> list(home) != null && list(home).getAdapter() != null && list(home).getAdapter().getCount()
                - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount() == n);
        return home;
    }

    static ListView list(Activity home) {
        return home.findViewById(R.id.learn_order_info_list);
    }

    /** Taps the tab, then its first order; gives the order screen it opens. */
    static <T extends Activity> T open(HomePageActivity home, int tab, Class<T> screen) {
        return open(home, tab, 0, screen);
    }

    static <T extends Activity> T open(HomePageActivity home, int tab, int index, Class<T> screen) {
        home.findViewById(tab).performClick();
        ListView list = list(home);
        // Index 0 is the first data row, right after the header views.
        int row = list.getHeaderViewsCount() + index;
        // The click goes through the list's own item-click path with no row view; the id is taken
        // from the adapter.
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        // Waits for the screen of the given class that the click starts, and returns it.
        return Await.open(home, screen);
    }

    /** The row view of lesson i on the study screen. */
    static View lessonRow(OrderStudyActivty study, int i) {
        ListView lessons = study.findViewById(R.id.order_study_list);
        ListAdapter a = lessons.getAdapter();
        // A null convertView yields a new row each call, reflecting the adapter's data at that
        // moment rather than a stale view.
        return a.getView(i, null, lessons);
    }

    /** "确认上课并支付课时" on lesson i, confirmed in ConfirmTeachDialog. */
    static void payLesson(OrderStudyActivty study, int i) {
        lessonRow(study, i).findViewById(R.id.study_order_pay).performClick();
        // Waits until the latest dialog holds the submit button, so a different dialog shown
        // earlier is not pressed by mistake.
        Await.until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_teach_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_teach_submit).performClick();
    }

    static void confirmAsk() {
        // Does not wait; the ask dialog must already be the latest dialog when this is called.
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_dialog_confirm_layout).performClick();
    }

    @Test
    public void myOrdersByStatusAndAnUnreadOneBecomesRead() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000801", PWD, "吴老师"), "围棋", 5000);
        b.user("13800000802", PWD, "小东");
        // One paid order and one unpaid order give the two orders learning waits for.
        JSONObject paid = paidOrder("13800000802", course);
        api("13800000802", "/order/create.json", "course_id=" + course.getIntValue("id"), "teach_method=student_visit");
        // The teacher marking the first lesson as taught is what sets the student's unread flag on
        // the paid order.
        api("13800000801", "/order/update_course_suborder.json", "serial_no=" + lesson(paid, 0), "action_type=taughtLesson");

        HomePageActivity home = learning("13800000802", 2);
        assertTrue(xxcDataManager.GetInstance().getOrderByID(paid.getIntValue("id")).getStudent_unread_flag());
        home.findViewById(R.id.learn_wait_pay_radio).performClick();
        // The wait-pay tab lists only the unpaid order, plus any header and footer rows.
        assertEquals(1 + list(home).getHeaderViewsCount() + list(home).getFooterViewsCount(), list(home).getAdapter().getCount());
        OrderStudyActivty study = open(home, R.id.learn_study_radio, OrderStudyActivty.class);
        assertEquals("订单编号: " + paid.getString("serial_no"), CourseTest.text(study, R.id.serial_no_txt));
        // Opening the order's screen clears its unread flag in the cache.
        Await.until("the order read", () -> !xxcDataManager.GetInstance().getOrderByID(paid.getIntValue("id")).getStudent_unread_flag());
    }

    @Test
    public void moreOrdersOfOneStatusFollowThoseOfThatStatusHeld() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000871", PWD, "冯老师"), "象棋", 5000);
        b.user("13800000872", PWD, "小林");
        // The paid order is created first, so it is the oldest of the eleven orders.
        JSONObject paid = paidOrder("13800000872", course);
        for (int i = 0; i < 10; i++) {// 其后一整页未付的订单
            api("13800000872", "/order/create.json", "course_id=" + course.getIntValue("id"), "teach_method=student_visit");
        }

        // The first page brings ten orders, all unpaid, so the paid order is not yet held.
        HomePageActivity home = learning("13800000872", 10);
        home.findViewById(R.id.learn_study_radio).performClick();
        ((LearningFragment) home.getSupportFragmentManager().findFragmentById(R.id.homepage_content_frame)).onLoadMore();// 上拉加载更多
        Await.until("the paid order", () -> list(home).getAdapter().getCount()
                - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount() == 1);
        // Loading more on the study tab brings in the paid order, which is then present in the
        // cache.
        assertTrue(xxcDataManager.GetInstance().getOrderByID(paid.getIntValue("id")) != null);
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000811", PWD, "郑老师"), "吉他", 7000);
        b.user("13800000812", PWD, "小西");
        JSONObject o = first(api("13800000812", "/order/create.json", "course_id=" + course.getIntValue("id"), "teach_method=student_visit"));

        HomePageActivity home = learning("13800000812", 1);
        OrderWaitPayActivity waiting = open(home, R.id.learn_wait_pay_radio, OrderWaitPayActivity.class);
        waiting.findViewById(R.id.cancel_order_btn).performClick();
        // The wait-pay screen closes itself once the cancel succeeds.
        Await.until("the cancel", waiting::isFinishing);
        assertEquals("completed_cancel_order", xxcDataManager.GetInstance().getOrderByID(o.getIntValue("id")).getSub_status());
        // Once cancelled, the order can no longer be paid: the backend answers with error_code
        // 409.
        assertEquals(409, api("13800000812", "/pays.json", "order_number=" + o.getString("serial_no"), "source=alipay").getIntValue("error_code"));
    }

    @Test
    public void aTaughtLessonIsConfirmedAndPaidAndOnlyThatOne() throws Exception {
        Backend b = Backend.start();
        JSONObject teacher = b.user("13800000821", PWD, "冯老师");
        JSONObject course = b.course(teacher, "数学", 5000);
        b.user("13800000822", PWD, "小南");
        JSONObject o = paidOrder("13800000822", course);
        api("13800000821", "/order/update_course_suborder.json", "serial_no=" + lesson(o, 0), "action_type=taughtLesson");

        OrderStudyActivty study = open(learning("13800000822", 1), R.id.learn_study_radio, OrderStudyActivty.class);
        // Lesson 1 has not been taught yet, so its pay button is hidden.
        assertEquals(View.GONE, lessonRow(study, 1).findViewById(R.id.study_order_pay).getVisibility());
        // Full pay is hidden for a course without the is_act_0723_course flag, unlike the next
        // test.
        assertEquals(View.GONE, study.findViewById(R.id.stuend_full_pay_layout).getVisibility());
        payLesson(study, 0);
        // A paid lesson shows its evaluate button in place of the pay button.
        Await.until("the paid lesson", () -> lessonRow(study, 0).findViewById(R.id.study_order_evaluate).getVisibility() == View.VISIBLE);
        // One paid lesson moves the course price of 5000 into the teacher's wallet.
        assertEquals(5000, Wallet.wallet(b, teacher).getIntValue("balance"));
        // 未授课的课时不能支付
        assertEquals("老师确认授课后才能支付该课时", api("13800000822", "/order/update_course_suborder.json",
                "serial_no=" + lesson(o, 1), "action_type=payLesson").getString("error_desc"));
        assertEquals(5000, Wallet.wallet(b, teacher).getIntValue("balance"));
    }

    @Test
    public void fullPayCompletesTheOrder() throws Exception {
        Backend b = Backend.start();
        JSONObject teacher = b.user("13800000831", PWD, "陈老师");
        JSONObject course = b.course(teacher, "游泳", 5000);
        // The flag is put on the course record after it is created but before the order exists, so
        // the order is made with it.
        course.put("is_act_0723_course", true);
        b.user("13800000832", PWD, "小北");
        JSONObject o = paidOrder("13800000832", course);
        api("13800000831", "/order/update_course_suborder.json", "serial_no=" + lesson(o, 0), "action_type=taughtLesson");

        OrderStudyActivty study = open(learning("13800000832", 1), R.id.learn_study_radio, OrderStudyActivty.class);
        study.findViewById(R.id.stuend_full_pay_layout).performClick();
        confirmAsk();
        Await.open(study, OrderFinishedActivity.class);
        // Full pay moves the whole order amount into the teacher's wallet: 50000, i.e. 10 × 5000.
        assertEquals(50000, Wallet.wallet(b, teacher).getIntValue("balance"));
        assertEquals("completed_smooth", first(api("13800000832", "/order/show.json?serial_no=" + o.getString("serial_no"))).getString("sub_status"));
    }

    @Test
    public void aRefundIsAskedAndWithdrawnOnlyOnARefundableCourse() throws Exception {
        Backend b = Backend.start();
        JSONObject teacher = b.user("13800000841", PWD, "褚老师");
        JSONObject strict = b.course(teacher, "跆拳道", 5000);
        // A refund condition on this course makes it non-refundable.
        strict.put("refund_cond", "cond");
        JSONObject course = b.course(teacher, "舞蹈", 5000);
        b.user("13800000842", PWD, "小卫");
        // The non-refundable order is created first, so it is listed second: the later order is at
        // index 0 and this one at index 1.
        JSONObject other = paidOrder("13800000842", strict);
        JSONObject o = paidOrder("13800000842", course);
        HomePageActivity home = learning("13800000842", 2);

        // 不可退款的课程: 不提供退款, 服务器也不受理
        OrderStudyActivty strictStudy = open(home, R.id.learn_study_radio, 1, OrderStudyActivty.class);
        assertEquals("跆拳道", CourseTest.text(strictStudy, R.id.teach_course_name));
        assertEquals(View.GONE, strictStudy.findViewById(R.id.order_study_end).getVisibility());
        assertEquals("该课程不支持退款", api("13800000842", "/order/update_course_order.json",
                "serial_no=" + other.getString("serial_no"), "action_type=applyRefund").getString("error_desc"));

        OrderStudyActivty study = open(home, R.id.learn_study_radio, OrderStudyActivty.class);
        // The end-study button asks for a refund of the refundable order after a confirmation.
        study.findViewById(R.id.order_study_end).performClick();
        confirmAsk();
        Await.until("the refund", study::isFinishing);
        assertEquals("refund", xxcDataManager.GetInstance().getOrderByID(o.getIntValue("id")).getStatus());
        // No lesson has been paid, so the refund amount is the full 50000, held as a string.
        assertEquals("50000", xxcDataManager.GetInstance().getOrderByID(o.getIntValue("id")).getRefund_amount());

        OrderRefundActivity refund = open(home, R.id.learn_refund_radio, OrderRefundActivity.class);
        refund.findViewById(R.id.stuend_cancel_refund_req_layout).performClick();
        // Withdrawing the request puts the order back to paid.
        Await.until("the withdrawal", () -> "paid".equals(xxcDataManager.GetInstance().getOrderByID(o.getIntValue("id")).getStatus()));
    }

    @Test
    public void aFinishedTrialIsReviewedAndItsRedPacketShared() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000851", PWD, "蒋老师"), "钢琴体验", 5000);
        JSONObject student = b.user("13800000852", PWD, "小沈");
        // The trial order comes from the experiences endpoint rather than from order/create and
        // payment.
        JSONObject o = first(api("13800000852", "/experiences/88_course.json", "course_id=" + course.getIntValue("id")));
        api("13800000851", "/order/update_course_suborder.json", "serial_no=" + lesson(o, 0), "action_type=taughtLesson");

        OrderStudyActivty study = open(learning("13800000852", 1), R.id.learn_study_radio, OrderStudyActivty.class);
        // Paying the only taught lesson of the trial completes the order, so the finished screen
        // opens.
        payLesson(study, 0);
        OrderFinishedActivity finished = Await.open(study, OrderFinishedActivity.class);
        finished.findViewById(R.id.course_comment_layout).performClick();
        Intent toEvaluate = Await.started(finished);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, toEvaluate).setup().get();
        ((EditText) evaluate.findViewById(R.id.evaluate_content_Edi)).setText("老师讲得很清楚，孩子很喜欢这节体验课，还想继续学。");
        evaluate.findViewById(R.id.evaluste_publish_but).performClick();
        Await.until("the review", evaluate::isFinishing);
        assertTrue(ShadowToast.showedToast("评论已发布，10元奖励红包已存入您的钱包内，还能分享88元红包给小伙伴喔！"));
        // Returning the evaluate screen's result to the finished screen is what makes it open the
        // red-packet share screen.
        shadowOf(finished).receiveResult(toEvaluate, shadowOf(evaluate).getResultCode(), null);

        RedPackageShareActivity share = Await.open(finished, RedPackageShareActivity.class);
        share.findViewById(R.id.share_txt).performClick();
        Await.until("the share dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.share_Wechat_Image) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_Wechat_Image).performClick();
        // The shared link points at this order's bonus page.
        assertTrue(Platform.lastShared().get("url").toString().endsWith("/bonus/share/" + o.getIntValue("id")));
        // The review reward shows in the student's wallet as a bonus total of 1000.
        assertEquals(1000, first(api("13800000852", "/wallets/mine.json")).getIntValue("bonus_total_amount"));
    }

    @Test
    public void theTeacherOfAnOrderIsCalled() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000861", PWD, "韩老师"), "口才", 5000);
        b.user("13800000862", PWD, "小杨");
        paidOrder("13800000862", course);

        OrderStudyActivty study = open(learning("13800000862", 1), R.id.learn_study_radio, OrderStudyActivty.class);
        study.findViewById(R.id.call_layout).performClick();
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        // The dial dialog ends with the teacher's phone number, taken from the order's course.
        assertTrue(shadowOf(dial).getMessage().toString().endsWith("13800000861"));
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = Await.started(study);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
        // order screen stays open.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000861", call.getDataString());
        assertFalse(study.isFinishing());
    }
}
