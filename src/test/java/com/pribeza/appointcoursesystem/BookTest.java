/*
 * Drives the booking and payment flows end to end under Robolectric against an in-process Backend.
 * Each test starts a fresh Backend, seeds users, courses, wallets or coupon offers in its JSON,
 * logs the student in through the app's own login request, and then clicks through real activities
 * and dialogs. Await joins the steps: it pumps the main looper until HTTP answers arrive and picks
 * up the intent each screen starts, and the next screen is built from that same intent. The
 * assertions read both what the screens show and the Backend's wallet and order records.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.CourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.CouponsWaitPayActivity;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.IsRememberActivity;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderPaySucceedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.activity.pay.FirstForgetActivity;
import com.pribeza.appointcoursesystem.activity.pay.PayModeSelectActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.wxapi.WXPayEntryActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Orders;
import backend.Wallet;

/** Book a course and pay it; coupon and trial links. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * Runs after every test, pass or fail, so screens a test leaves open do not react to the next
     * test's messages through the shared singletons.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** Logs this user in through the app's own login call, which opens the home page. */
    static void login(Activity on, String phone, String pwd) {
        // The app's real login request is used, so the session and user info end up in
        // xxcDataManager the same way the screens later read them.
        LoginRequestUtil.getInstance(on, 0).login_user_HTTP(phone, pwd, null);
        // Matching the phone number as well as the login flag keeps a session left by an earlier
        // test from ending the wait early. The loop after it throws away every intent the login
        // started, such as the home page, so a later Await.started sees only what the test itself
        // triggers.
        Await.until("the login of " + phone, () -> xxcDataManager.GetInstance().get_is_Login()
                && phone.equals(xxcDataManager.GetInstance().getUserInfo().getAccount_phone().getNational_number()));
        while (shadowOf(on).getNextStartedActivity() != null) ;// 登录后的主页
    }

    /** From the course page through the booking dialog (a lesson mode chosen, or the first) to the pay screen of a new order. */
    static PayModeSelectActivity book(JSONObject course, String mode) {
        // open_type 1 is also what CourseTest.details sends when it opens a course the way a
        // search result does. The id comes from the Backend's course JSON.
        Intent open = new Intent().putExtra("course_id", course.getIntValue("id")).putExtra("open_type", 1);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, open).setup().get();
        // Once the title has arrived, the course request has been answered, so the subscribe click
        // below acts on the loaded course.
        Await.until("the course", () -> course.getString("title").equals(text(details, R.id.course_details_title)));
        details.findViewById(R.id.course_details_subscribe).performClick();
        // ShadowDialog keeps the dialog shown most recently, and here that is the booking dialog
        // the click just opened.
        Dialog subscribe = ShadowDialog.getLatestDialog();
        // With a null mode no grid item is clicked, so the dialog's preselected mode is submitted.
        if (mode != null) PublishTest.clickItem(subscribe.findViewById(R.id.gridView_lesson_mode), mode);
        subscribe.findViewById(R.id.dialog_subscrible_submit).performClick();
        // Submitting creates the order and starts the wait-pay screen. Await.open fails if any
        // other activity was started.
        OrderWaitPayActivity confirm = Await.open(details, OrderWaitPayActivity.class);
        confirm.findViewById(R.id.pay_btn).performClick();
        // The pay screen's intent carries order_id, which the tests use to look up the order's
        // status.
        return Await.open(confirm, PayModeSelectActivity.class);
    }

    @Test
    public void bookAndPayWithTheBalanceAndThePaymentPassword() throws Exception {
        Backend b = Backend.start();
        JSONObject teacher = b.user("13800000701", "secret7", "王老师");
        // The Backend course is seeded with price 10000, and the separate teacher-visit price of
        // 12000 is used by the "老师上门" mode booked below.
        JSONObject course = b.course(teacher, "钢琴入门", 10000);
        course.put("teacher_visit_price", 12000);
        JSONObject student = b.user("13800000702", "secret7", "小明");
        // The wallet is edited straight in the Backend's JSON. Because a password is already set,
        // paying goes to the password dialog and skips the set-password screen.
        Wallet.wallet(b, student).put("balance", 150000);
        Wallet.wallet(b, student).put("password", "123456");
        // This activity, built with no extras, only provides the Activity that login needs.
        CourseDetailsActivity home = Robolectric.buildActivity(CourseDetailsActivity.class).setup().get();
        login(home, "13800000702", "secret7");

        PayModeSelectActivity pay = book(course, "老师上门");
        // Amounts are in hundredths, so a balance of 150000 shows as "1500.00". Seeing it proves
        // the wallet request has come back.
        Await.until("the wallet", () -> "1500.00".equals(text(pay, R.id.my_money_txt)));
        pay.findViewById(R.id.using_balance_layout).performClick();
        // After the balance is chosen, the top-up amount shows "0.00", because the balance covers
        // the order.
        assertEquals("0.00", text(pay, R.id.recharge_money_txt));
        pay.findViewById(R.id.rechare_next_but).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pay_password_editext)).setText("123456");
        password.findViewById(R.id.pay_password_submit).performClick();

        OrderPaySucceedActivity done = Await.open(pay, OrderPaySucceedActivity.class);
        // The order id comes from the success screen's intent. The test waits until the app's
        // cached copy of that order shows the student-side status.
        Await.until("the paid order", () -> xxcDataManager.GetInstance().getOrderByID(
                done.getIntent().getIntExtra("order_id", 0)).isStudentStatus());
        done.findViewById(R.id.pay_succeed_check_order).performClick();
        OrderStudyActivty study = Await.open(done, OrderStudyActivty.class);
        assertEquals("钢琴入门", text(study, R.id.teach_course_name));
        // The expected balance of 30000 means 120000 of the 150000 was taken.
        assertEquals(30000, Wallet.wallet(b, student).getIntValue("balance"));
    }

    @Test
    public void theBalanceNeedsAPaymentPasswordAndTheRightOne() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000711", "secret7", "李老师"), "绘画", 5000);
        JSONObject student = b.user("13800000712", "secret7", "小红");
        // This wallet has no password, so balance payment must first send the user to set one.
        Wallet.wallet(b, student).put("balance", 80000);
        login(Robolectric.buildActivity(CourseDetailsActivity.class).setup().get(), "13800000712", "secret7");

        PayModeSelectActivity pay = book(course, null);
        Await.until("the wallet", () -> "800.00".equals(text(pay, R.id.my_money_txt)));
        pay.findViewById(R.id.using_balance_layout).performClick();
        pay.findViewById(R.id.rechare_next_but).performClick();
        // 未设置支付密码: 先去设置
        Intent setPassword = Await.started(pay);
        // The first click on next starts the set-password screen instead of asking for a password.
        assertEquals(FirstForgetActivity.class.getName(), setPassword.getComponent().getClassName());
        // Setting the password in the Backend stands in for the user having set it on that screen.
        Wallet.wallet(b, student).put("password", "654321");
        // Robolectric does not route results between activities, so the result that screen would
        // return, code 1, is handed to the pay screen directly.
        shadowOf(pay).receiveResult(setPassword, 1, null);
        // The wait lasts until the wallet has been fetched again and reports a password, which
        // shows the pay screen reacted to the result.
        Await.until("the wallet again", () -> xxcDataManager.GetInstance().getWallet() != null
                && xxcDataManager.GetInstance().getWallet().isIs_set_password());
        pay.findViewById(R.id.rechare_next_but).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pay_password_editext)).setText("123456");
        password.findViewById(R.id.pay_password_submit).performClick();
        Await.until("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the balance of 80000 is unchanged and the order is still waiting for
        // payment.
        assertEquals(80000, Wallet.wallet(b, student).getIntValue("balance"));
        assertEquals("wait_pay", xxcDataManager.GetInstance().getOrderByID(pay.getIntent().getIntExtra("order_id", 0)).getStatus());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndWeChatPaysItLater() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000721", "secret7", "赵老师"), "英语口语", 8000);
        // The student gets no wallet funds, so the pay screen shows "0.00".
        b.user("13800000722", "secret7", "小刚");
        login(Robolectric.buildActivity(CourseDetailsActivity.class).setup().get(), "13800000722", "secret7");

        PayModeSelectActivity pay = book(course, null);
        // The order id is read now, while this pay screen is still the one holding it.
        int orderId = pay.getIntent().getIntExtra("order_id", 0);
        Await.until("the wallet", () -> "0.00".equals(text(pay, R.id.my_money_txt)));
        OrderWaitPayActivity waiting = alipayUnpaid(pay);
        assertEquals("wait_pay", xxcDataManager.GetInstance().getOrderByID(orderId).getStatus());

        waiting.findViewById(R.id.pay_btn).performClick();
        PayModeSelectActivity again = Await.open(waiting, PayModeSelectActivity.class);
        Await.until("the wallet", () -> "0.00".equals(text(again, R.id.my_money_txt)));
        again.findViewById(R.id.sel_pay_mode_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wx_but).performClick();
        // The pay result is set before the click that starts the pay request. The finally block
        // resets it to null so later tests do not inherit it.
        WXAPIFactory.setPayResult(0);
        try {
            again.findViewById(R.id.rechare_next_but).performClick();
            // The intent the pay screen started is used to build WXPayEntryActivity, which is how
            // the payment callback reaches the app.
            Robolectric.buildActivity(WXPayEntryActivity.class, Await.started(again)).setup();
        } finally {
            WXAPIFactory.setPayResult(null);
        }
        // After the callback the pay screen opens the success page, and the order is then "paid".
        Await.open(again, OrderPaySucceedActivity.class);
        assertEquals("paid", xxcDataManager.GetInstance().getOrderByID(orderId).getStatus());
    }

    /** 支付宝 → 下一步: Alipay answers cancelled, and OK on its result opens the unpaid order. */
    static OrderWaitPayActivity alipayUnpaid(PayModeSelectActivity pay) {
        // This click opens the pay-mode dialog, where the Alipay button is then chosen.
        pay.findViewById(R.id.sel_pay_mode_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alipay_but).performClick();
        pay.findViewById(R.id.rechare_next_but).performClick();
        // The Alipay call answers with a user-cancelled message inside an alert dialog, and the
        // test waits until that exact message is shown.
        Await.until("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "用户中途取消支付操作".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The dialog's negative button leads on to the unpaid order screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return Await.open(pay, OrderWaitPayActivity.class);
    }

    /** A campaign link opened by the system: the splash screen takes it and runs its animation. */
    static IsRememberActivity link(String url) {
        // The intent is a VIEW intent with the link as its data, as the system delivers it when a
        // link is opened.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IsRememberActivity splash = Robolectric.buildActivity(IsRememberActivity.class, view).setup().get();
        // The main looper's clock is moved forward seven seconds, so the splash screen's delayed
        // steps, including its animation, run before the test goes on.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void aCampaignLinkSellsACoupon() throws Exception {
        Backend b = Backend.start();
        // The offer's first amount, 990, is the price and shows as "￥9.90".
        JSONObject coupon = Orders.couponOffer(b, 990, 3000, "30元课程券", 30);
        JSONObject student = b.user("13800000731", "secret7", "小丽");
        // A balance of 1000 shows as "10.00" and is enough to pay 990.
        Wallet.wallet(b, student).put("balance", 1000);
        Wallet.wallet(b, student).put("password", "123456");
        login(Robolectric.buildActivity(CourseDetailsActivity.class).setup().get(), "13800000731", "secret7");

        // The buy_coupon link carries the offer's id, and the splash screen opens the coupon order
        // page for it.
        IsRememberActivity splash = link("xuexuecan://buy_coupon?coupon_id=" + coupon.getIntValue("id"));
        CouponsWaitPayActivity buy = Await.open(splash, CouponsWaitPayActivity.class);
        Await.until("the coupon", () -> "30元课程券".equals(text(buy, R.id.coupons_name)));
        assertEquals("￥9.90", text(buy, R.id.final_price_text));
        buy.findViewById(R.id.pay_text).performClick();
        PayModeSelectActivity first = Await.open(buy, PayModeSelectActivity.class);
        Await.until("the wallet", () -> "10.00".equals(text(first, R.id.my_money_txt)));
        // The first attempt through Alipay is cancelled, which leaves an unpaid coupon order still
        // priced at "￥9.90".
        OrderWaitPayActivity waiting = alipayUnpaid(first);
        assertEquals("￥9.90", text(waiting, R.id.total_price_txt));
        waiting.findViewById(R.id.pay_btn).performClick();
        PayModeSelectActivity pay = Await.open(waiting, PayModeSelectActivity.class);
        Await.until("the wallet", () -> "10.00".equals(text(pay, R.id.my_money_txt)));
        pay.findViewById(R.id.using_balance_layout).performClick();
        pay.findViewById(R.id.rechare_next_but).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pay_password_editext)).setText("123456");
        password.findViewById(R.id.pay_password_submit).performClick();

        // A paid coupon returns to the home page instead of the order success page.
        Await.open(pay, HomePageActivity.class);
        assertEquals("购买优惠券成功!", ShadowToast.getTextOfLatestToast());
        // The balance ends at 1000 − 990 = 10.
        assertEquals(10, Wallet.wallet(b, student).getIntValue("balance"));
    }

    @Test
    public void aCampaignLinkGivesTheTrialCourseOnce() throws Exception {
        Backend b = Backend.start();
        JSONObject course = b.course(b.user("13800000741", "secret7", "周老师"), "书法", 6000);
        b.user("13800000742", "secret7", "小军");
        login(Robolectric.buildActivity(CourseDetailsActivity.class).setup().get(), "13800000742", "secret7");

        // The experience_course link needs no payment and opens the study order at once.
        IsRememberActivity splash = link("xuexuecan://experience_course?course_id=" + course.getIntValue("id"));
        OrderStudyActivty study = Await.open(splash, OrderStudyActivty.class);
        assertEquals("体验课程成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("书法", text(study, R.id.teach_course_name));
        // The study list holds exactly one row for the trial course.
        assertEquals(1, ((ListView) study.findViewById(R.id.order_study_list)).getAdapter().getCount());

        // When the same link is opened a second time, the Backend refuses it, and the test waits
        // for the toast saying the trial was already used.
        link("xuexuecan://experience_course?course_id=" + course.getIntValue("id"));
        Await.until("the refusal", () -> "您已体验过88元体验课".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCampaignLinkWhileLoggedOutAsksToLogInFirst() {
        // The login flag is cleared by hand because xxcDataManager is a singleton and may still
        // hold an earlier test's session.
        xxcDataManager.GetInstance().set_is_Login(false);
        IsRememberActivity splash = link("xuexuecan://buy_coupon?coupon_id=1");
        // When logged out, the splash screen asks the user to log in instead of acting on the
        // link.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录学学看！", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the login screen.
        assertEquals(LoginActivity.class.getName(), Await.started(splash).getComponent().getClassName());
    }
}
