/*
 * Robolectric tests drive the wallet screens of the app against a backend started in-process, from
 * logging in through recharging, payment passwords, bank cards, withdrawals, coupons and red
 * packets. Each test seeds a user (and sometimes bonuses or coupons) through Backend and Wallet,
 * then walks the real activities with clicks and typed text. Static helpers such as home, wallet,
 * recharge, setPassword, newCard and confirmCard chain one screen into the next, and several tests
 * reuse them in a fixed order. Shared state lives in the xxcDataManager singleton and in
 * Robolectric's latest-dialog and latest-toast shadows, so helpers wait on those before reading
 * them.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pribeza.appointcoursesystem.activity.AddBankCardMainActivity;
import com.pribeza.appointcoursesystem.activity.AffirmBankCardActivity;
import com.pribeza.appointcoursesystem.activity.CouponsActivity;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.MyWalletActivity;
import com.pribeza.appointcoursesystem.activity.RechargeableActivity;
import com.pribeza.appointcoursesystem.activity.RedPacketActivity;
import com.pribeza.appointcoursesystem.activity.SelectBankCardActivity;
import com.pribeza.appointcoursesystem.activity.WithdrawActivity;
import com.pribeza.appointcoursesystem.activity.pay.FirstForgetActivity;
import com.pribeza.appointcoursesystem.activity.pay.ModificationPsActivity;
import com.pribeza.appointcoursesystem.activity.pay.PaymentPsActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Wallet;

/** The wallet, from the Me tab of the home page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs after every test so screens left open by one test don't take part in the next.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** Logs in through the login screen as AccountTest does; the home page it opens. */
    static HomePageActivity home(String phone) throws InterruptedException {
        // Blocks the test thread itself rather than the looper, so the delay passes in real time.
        Thread.sleep(800);// 前一个测试的点击的连击保护之后
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.numTxt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdTxt)).setText("secret1");
        login.findViewById(R.id.head_right_layout).performClick();
        // Requires the logged-in account's number to equal this phone, so a session still held
        // from an earlier test with another account does not end the wait.
        Await.until("the login", () -> xxcDataManager.GetInstance().get_is_Login()
                && phone.equals(xxcDataManager.GetInstance().getUserInfo().getAccount_phone().getNational_number()));
        return Await.open(login, HomePageActivity.class);
    }

    /** Home page → Me tab → 钱包. */
    static MyWalletActivity wallet(String phone) throws InterruptedException {
        // Each call logs in afresh, so a test calling wallet twice gets a new home page and a new
        // wallet screen.
        HomePageActivity home = home(phone);
        home.findViewById(R.id.radio_selfinfo).performClick();
        // The Me tab's wallet row is looked up only after the tab click, and the wait is repeated
        // until it exists.
        Await.until("the Me tab", () -> home.findViewById(R.id.self_wallet_layout) != null);
        home.findViewById(R.id.self_wallet_layout).performClick();
        MyWalletActivity w = Await.open(home, MyWalletActivity.class);
        // Returns only once the wallet data has reached xxcDataManager, so balance and totals read
        // by callers reflect the server and not the empty layout.
        Await.until("the wallet", () -> xxcDataManager.GetInstance().getWallet() != null);
        return w;
    }

    static JSONObject user(String phone) throws Exception {
        // Every user is created with the password that home types, "secret1", so the two must
        // change together.
        return Backend.start().user(phone, "secret1", "钱包用户");
    }

    @Test
    public void theWalletShowsTheBalanceAndTheRedPacketTotal() throws Exception {
        // Amounts are in hundredths: a bonus of 500 is expected to show as a total of 5.00.
        Wallet.grantBonus(Backend.start(), user("13800005001"), 500, "注册红包", "下单时抵用", 30);
        MyWalletActivity w = wallet("13800005001");
        assertEquals("0.00", balance(w));
        assertEquals("总额：￥5.00", ((TextView) w.findViewById(R.id.red_packet_total_txt)).getText().toString());
    }

    /**
     * Reads the displayed text, so callers compare two-decimal strings such as "0.00" rather than
     * numbers.
     */
    static String balance(MyWalletActivity w) {
        return ((TextView) w.findViewById(R.id.wallet_balance_text)).getText().toString();
    }

    /** 充值 → amount → 支付宝 → 下一步, up to the result dialog; gives its message. */
    static String recharge(MyWalletActivity w, String yuan) {
        // Expects the wallet screen to be in front; the recharge screen opened from it is finished
        // by the end of this helper.
        w.findViewById(R.id.wallet_rechargeable).performClick();
        RechargeableActivity r = Await.open(w, RechargeableActivity.class);
        ((EditText) r.findViewById(R.id.rechare_money_eit)).setText(yuan);
        r.findViewById(R.id.rechare_payment_but).performClick();
        // The latest dialog is the payment-method chooser opened by the click just before; picking
        // Alipay must happen before 下一步.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alipay_but).performClick();
        r.findViewById(R.id.rechare_next_but).performClick();
        // A one-element array lets the waiting lambda keep the dialog it found, since a lambda
        // cannot assign a local variable.
        AlertDialog[] result = new AlertDialog[1];
        // Matching the title as well as presence skips any earlier alert dialog that is still the
        // latest one.
        Await.until("the recharge result", () -> (result[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && "充值结果通知".equals(shadowOf(result[0]).getTitle().toString()));
        String message = shadowOf(result[0]).getMessage().toString();
        // Dismissing with the negative button closes the recharge screen, and the wait below makes
        // sure it is finishing before the caller goes on.
        result[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until("the recharge screen closing", r::isFinishing);
        return message;
    }

    @Test
    public void aRechargeCountsOnlyOnceAlipayAnswersPaid() throws Exception {
        user("13800005002");
        MyWalletActivity w = wallet("13800005002");
        // With no canned PayTask result the payment comes back as cancelled, and this 50 must not
        // reach the balance.
        assertEquals("用户中途取消支付操作", recharge(w, "50"));
        try {
            // The canned result is set only around the second recharge and cleared in finally, so
            // a failing assertion cannot leave later tests paying successfully.
            PayTask.setResult("resultStatus={9000};memo={};result={}");
            recharge(w, "20.05");
        } finally {
            PayTask.setResult(null);
        }
        // The balance ends at 20.05, not 70.05, which shows the cancelled 50 was never credited.
        Await.until("the new balance", () -> "20.05".equals(balance(w)));
    }

    /** FirstForgetActivity: the code by text message, the password twice, then its success dialog. */
    static void setPassword(FirstForgetActivity f, String phone, String pwd) {
        // Taking the current code first means the wait below only accepts a code sent by this
        // click, not one left from an earlier request for the same phone.
        String before = Backend.smsCode(phone);
        f.findViewById(R.id.Firs_verificationCode).performClick();
        Await.until("the code", () -> Backend.smsCode(phone) != null && !Backend.smsCode(phone).equals(before));
        // The same password goes into both fields, so the mismatch check in the screen passes.
        type(f, pwd, pwd, Backend.smsCode(phone));
        Await.until("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.succeed_but) != null);
        // Checked right after the click with no wait: the success button is expected to finish the
        // screen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.succeed_but).performClick();
        assertTrue(f.isFinishing());
        // Callers can rely on the cached wallet knowing about the password when this returns.
        Await.until("the wallet with a password", () -> xxcDataManager.GetInstance().getWallet().isIs_set_password());
    }

    /**
     * Only fills the three fields and presses the header button; it does not wait, so callers
     * check the outcome themselves.
     */
    static void type(FirstForgetActivity f, String pwd, String again, String code) {
        ((EditText) f.findViewById(R.id.numTxt_Edi)).setText(pwd);
        ((EditText) f.findViewById(R.id.first_newpass_again_edi)).setText(again);
        ((EditText) f.findViewById(R.id.first_codeRegTxt_Edi)).setText(code);
        f.findViewById(R.id.head_right_layout).performClick();
    }

    /** Hands an activity's result back to the one that started it, as the system does. */
    static void back(Activity from, Activity to) {
        // Robolectric does not return results between activities by itself, so this passes from's
        // result code and data to to, keyed by from's starting intent.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void tapRow(ListView list, int position) {
        // Builds the row view through the adapter and passes the position as the item id too, so
        // it works whether or not the row is laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the middle (the preset item) of the wheel dialog that is showing. */
    static void tapWheel() {
        // Expects the wheel dialog to be the latest dialog, opened by the click just before.
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_num_wheellist);
        long t = SystemClock.uptimeMillis();
        // Half the wheel's height lands on the middle item; x is a fixed 10 pixels in from the
        // left.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up event comes 50 ms after the down at the same point, so the wheel sees a tap and
        // not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** 银行卡 → the add row → holder, number, bank, branch → 下一步: the confirm screen. */
    static AffirmBankCardActivity newCard(MyWalletActivity w) {
        w.findViewById(R.id.bankblock_layout).performClick();
        SelectBankCardActivity s = Await.open(w, SelectBankCardActivity.class);
        ListView list = s.findViewById(R.id.select_bankcard_listView);
        // The add row is the last row; with no cards the list holds only that row, as later tests
        // assert.
        tapRow(list, list.getAdapter().getCount() - 1);
        AddBankCardMainActivity a = Await.open(s, AddBankCardMainActivity.class);
        ((EditText) a.findViewById(R.id.cardholder_eid)).setText("张三");
        ((EditText) a.findViewById(R.id.cardNumber_eid)).setText("6222020012345678");
        a.findViewById(R.id.openingBank_txt).performClick();
        // Takes the bank preset in the middle of the wheel; the test below expects it to be 工商.
        tapWheel();
        ((EditText) a.findViewById(R.id.siteBank_edi)).setText("海淀支行");
        a.findViewById(R.id.add_bankcard_next_but).performClick();
        return Await.open(a, AffirmBankCardActivity.class);
    }

    /** 确认添加 → the six-digit password dialog. */
    static void confirmCard(AffirmBankCardActivity c, String pwd) {
        // Opens the six-digit password dialog only once a payment password exists; without one the
        // same button leads to the set-password screen instead.
        c.findViewById(R.id.affirm_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pay_password_editext)).setText(pwd);
        d.findViewById(R.id.pay_password_submit).performClick();
    }

    @Test
    public void thePaymentPasswordIsSetWithTheTextMessageCode() throws Exception {
        user("13800005003");
        MyWalletActivity w = wallet("13800005003");
        w.findViewById(R.id.alipay_passw_layout).performClick();
        FirstForgetActivity f = Await.open(w, FirstForgetActivity.class);
        assertEquals("设置支付密码", ((TextView) f.findViewById(R.id.head_title)).getText().toString());
        // Asks for a code first, so the two checks below are made with a code on the server.
        f.findViewById(R.id.Firs_verificationCode).performClick();
        Await.until("the code", () -> Backend.smsCode("13800005003") != null);
        // The second password differs in its last two digits, and the refusal is a toast shown at
        // once, without a server round trip.
        type(f, "123456", "123465", Backend.smsCode("13800005003"));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Chooses whichever of "000000" and "111111" is not the real code, so the code is wrong
        // for certain and the server refuses it.
        type(f, "123456", "123456", "000000".equals(Backend.smsCode("13800005003")) ? "111111" : "000000");
        Await.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        setPassword(f, "13800005003", "123456");

        // With a password set, the same row now opens the payment-password screen instead of the
        // set-password one.
        w.findViewById(R.id.alipay_passw_layout).performClick();
        Await.open(w, PaymentPsActivity.class);
    }

    @Test
    public void theChangedPaymentPasswordReplacesTheOldOne() throws Exception {
        user("13800005004");
        MyWalletActivity w = wallet("13800005004");
        w.findViewById(R.id.alipay_passw_layout).performClick();
        setPassword(Await.open(w, FirstForgetActivity.class), "13800005004", "123456");
        w.findViewById(R.id.alipay_passw_layout).performClick();
        PaymentPsActivity ps = Await.open(w, PaymentPsActivity.class);
        // Order matters: a wrong old password is refused, the right one changes it to 777777, and
        // then the former 123456 is refused too.
        assertEquals("支付密码错误", change(ps, "654321", "777777"));
        assertEquals("修改支付密码成功！", change(ps, "123456", "777777"));
        assertEquals("支付密码错误", change(ps, "123456", "888888"));
    }

    /** 修改密码 → old and new → 完成: the toast, or the success dialog's message (then confirmed). */
    static String change(PaymentPsActivity ps, String old, String now) {
        ps.findViewById(R.id.modification_ps_but).performClick();
        ModificationPsActivity m = Await.open(ps, ModificationPsActivity.class);
        ((EditText) m.findViewById(R.id.modification_former_edi)).setText(old);
        ((EditText) m.findViewById(R.id.modification_new_edi)).setText(now);
        // Clearing toasts lets the wait tell a new answer from a toast left by an earlier change.
        ShadowToast.reset();
        m.findViewById(R.id.head_right_layout).performClick();
        // Either outcome ends the wait: a refusal toast, or the success CustomDialog on screen.
        Await.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        // On refusal the modify screen is left open, and the next call starts another one from ps.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(d).getMessage().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the screen closing", m::isFinishing);
        return message;
    }

    @Test
    public void aBankCardIsAddedWithThePaymentPasswordAndUnbound() throws Exception {
        user("13800005005");
        MyWalletActivity w = wallet("13800005005");
        AffirmBankCardActivity c = newCard(w);
        // The title joins the wheel's bank with the last four digits of the number typed by
        // newCard, 6222020012345678 giving 5678.
        assertEquals("工商(尾号 5678)", ((TextView) c.findViewById(R.id.head_title)).getText().toString());
        // 还没有支付密码: 先去设置
        c.findViewById(R.id.affirm_button).performClick();
        // The set-password screen is opened from the confirm screen here, which stays open for
        // confirmCard afterwards.
        setPassword(Await.open(c, FirstForgetActivity.class), "13800005005", "123456");
        confirmCard(c, "654321");
        Await.until("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        confirmCard(c, "123456");
        Await.until("the card added", c::isFinishing);

        w.findViewById(R.id.bankblock_layout).performClick();
        SelectBankCardActivity s = Await.open(w, SelectBankCardActivity.class);
        ListView list = s.findViewById(R.id.select_bankcard_listView);
        // Two rows means the new card plus the add row; after unbinding only the add row is left.
        Await.until("the card in the list", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.selectBankcard_item_Name)).getText().toString());
        tapRow(list, 0);
        // Tapping a card row asks whether to unbind it, and confirming removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_dialog_confirm_layout).performClick();
        Await.until("the card unbound", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void aWithdrawalNeedsThePaymentPasswordAndNoMoreThanTheBalance() throws Exception {
        user("13800005006");
        MyWalletActivity w = wallet("13800005006");
        w.findViewById(R.id.wallet_withdraw).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了该账户安全,请您前往设置支付密码", shadowOf(ask).getMessage().toString());
        // Confirming the prompt leads to the set-password screen; idling the main looper runs what
        // the click posted before the screen is looked for.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        setPassword(Await.open(w, FirstForgetActivity.class), "13800005006", "123456");
        AffirmBankCardActivity c = newCard(w);
        confirmCard(c, "123456");
        Await.until("the card added", c::isFinishing);
        try {
            PayTask.setResult("resultStatus={9000};memo={};result={}");
            // Gives the account 30 to withdraw from.
            recharge(w, "30");
        } finally {
            PayTask.setResult(null);
        }

        w.findViewById(R.id.wallet_withdraw).performClick();
        WithdrawActivity d = Await.open(w, WithdrawActivity.class);
        d.findViewById(R.id.payment_way_but).performClick();
        SelectBankCardActivity s = Await.open(d, SelectBankCardActivity.class);
        ListView list = s.findViewById(R.id.select_bankcard_listView);
        Await.until("the card", () -> list.getAdapter().getCount() == 2);
        tapRow(list, 0);
        // Returns the chosen card to the withdraw screen, as the system would on finishing the
        // card list.
        back(s, d);
        ((EditText) d.findViewById(R.id.withdraw_password_eit)).setText("123456");
        ((EditText) d.findViewById(R.id.withdraw_money_eit)).setText("40");
        d.findViewById(R.id.withdraw_affirm_but).performClick();
        // 40 is more than the 30 balance, so it is refused with an insufficient-balance toast.
        Await.until("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) d.findViewById(R.id.withdraw_money_eit)).setText("4.99");
        d.findViewById(R.id.withdraw_affirm_but).performClick();
        Await.until("the notice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.succeed_text) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("我们将在3-5个工作日将4.99元汇到您的工商银行，谢谢！",
                ((TextView) notice.findViewById(R.id.succeed_text)).getText().toString());
        notice.findViewById(R.id.succeed_but).performClick();
        // 30 less the 4.99 withdrawn leaves 25.01.
        Await.until("the balance less the withdrawal", () -> "25.01".equals(balance(w)));

        // 换一个没有银行卡的账号登录: 不见前一个账号的卡
        user("13800005009");
        MyWalletActivity other = wallet("13800005009");
        other.findViewById(R.id.bankblock_layout).performClick();
        ListView none = Await.open(other, SelectBankCardActivity.class).findViewById(R.id.select_bankcard_listView);
        // The count is read after settling rather than waited for, so a card list that filled in
        // late would still be caught.
        Await.settle();
        assertEquals(1, none.getAdapter().getCount());// 只有"添加银行卡"
    }

    @Test
    public void aCardFetchedWhenTheListOpensShowsItsLastFourDigits() throws Exception {
        user("13800005010");
        MyWalletActivity w = wallet("13800005010");
        w.findViewById(R.id.alipay_passw_layout).performClick();
        setPassword(Await.open(w, FirstForgetActivity.class), "13800005010", "123456");
        AffirmBankCardActivity c = newCard(w);
        confirmCard(c, "123456");
        Await.until("the card added", c::isFinishing);

        // 重新登录: 银行卡列表先只有"添加银行卡", 卡从服务器取来后填进同一行
        MyWalletActivity again = wallet("13800005010");
        again.findViewById(R.id.bankblock_layout).performClick();
        ListView list = Await.open(again, SelectBankCardActivity.class).findViewById(R.id.select_bankcard_listView);
        // Counts laid-out child views rather than adapter rows, so the test sees the row on screen
        // after the card arrives, not only the data.
        Await.until("the card in the list", () -> list.getChildCount() == 2);
        TextView mantissa = list.getChildAt(0).findViewById(R.id.selectBankcard_item_mantissa);
        assertEquals(View.VISIBLE, mantissa.getVisibility());
        assertEquals("尾号5678", mantissa.getText().toString());
    }

    @Test
    public void aWithdrawalAmountThatIsNoNumberIsAskedAgain() throws Exception {
        // Sets the password straight in the server's wallet record, so the withdraw button opens
        // the withdraw screen without the set-password detour.
        Wallet.wallet(Backend.start(), user("13800005011")).put("password", "123456");
        MyWalletActivity w = wallet("13800005011");
        w.findViewById(R.id.wallet_withdraw).performClick();
        WithdrawActivity d = Await.open(w, WithdrawActivity.class);
        ((EditText) d.findViewById(R.id.withdraw_money_eit)).setText(".");
        d.findViewById(R.id.withdraw_affirm_but).performClick();
        // Asserted with no wait: the check is made on the spot, before anything is sent.
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
    }

    /** A row's text in a list below its pull-to-refresh header. */
    static String text(ListView list, int row, int id) {
        // The adapter counts the header as row 0, so the header count is added to the caller's
        // data row index.
        row += list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // Gives 0 before the list has an adapter, so a wait on the count can start before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void myCouponsShowWhichAreStillValid() throws Exception {
        JSONObject me = user("13800005007");
        // A coupon with -1 days is already past its date and is expected to show as expired and to
        // sort after the valid one.
        Wallet.grantCoupon(Backend.start(), me, 2000, "钢琴课抵用券", "满100元可用", -1, 1);
        Wallet.grantCoupon(Backend.start(), me, 5000, "英语课抵用券", "任意课程", 30, 3);
        MyWalletActivity w = wallet("13800005007");
        w.findViewById(R.id.coupon_layout).performClick();
        CouponsActivity c = Await.open(w, CouponsActivity.class);
        ListView list = c.findViewById(R.id.coupons_list);
        // Two rows below the header: both coupons are listed, expired or not.
        Await.until("the coupons", () -> rows(list) == 2);
        assertEquals("英语课抵用券", text(list, 0, R.id.coupons_name));
        // The 30 days given when granting the coupon show up as 30 days left.
        assertEquals("还剩30天过期", text(list, 0, R.id.coupons_time_hint));
        assertEquals("已过期", text(list, 1, R.id.coupons_time_hint));
    }

    @Test
    public void myRedPacketsShowWhichAreStillValid() throws Exception {
        JSONObject me = user("13800005008");
        // An expired packet of 1000 and a valid one of 8800; the total only counts the valid one,
        // so it reads 88.00 and not 98.00.
        Wallet.grantBonus(Backend.start(), me, 1000, "体验课奖励红包", "下单时抵用", -1);
        Wallet.grantBonus(Backend.start(), me, 8800, "88元红包", "下单时抵用", 7);
        MyWalletActivity w = wallet("13800005008");
        assertEquals("总额：￥88.00", ((TextView) w.findViewById(R.id.red_packet_total_txt)).getText().toString());
        w.findViewById(R.id.red_packet_layout).performClick();
        RedPacketActivity r = Await.open(w, RedPacketActivity.class);
        ListView list = r.findViewById(R.id.red_packet_list);
        // Both packets are listed, the valid 88 one first and the expired one after it.
        Await.until("the red packets", () -> rows(list) == 2);
        assertEquals("88元红包", text(list, 0, R.id.red_packet_name));
        assertEquals("有效", text(list, 0, R.id.red_packet_state_name));
        assertEquals("已过期", text(list, 1, R.id.red_packet_state_name));
    }
}
