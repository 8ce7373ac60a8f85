package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.MyWalletActivity;
import com.pribeza.appointcoursesystem.activity.RechargeableActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Wallet;

/** J50–J57: the wallet, from the Me tab of the home page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Logs in through the login screen as AccountTest does, then the home page the login opens
     * (LoginRequestUtil keeps the first test's login screen to start it from, so it is built here).
     */
    static HomePageActivity home(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.numTxt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdTxt)).setText("secret1");
        login.findViewById(R.id.head_right_layout).performClick();
        Await.until("the login", () -> xxcDataManager.GetInstance().get_is_Login()
                && phone.equals(xxcDataManager.GetInstance().getUserInfo().getAccount_phone().getNational_number()));
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** Home page → Me tab → 钱包. */
    static MyWalletActivity wallet(String phone) {
        HomePageActivity home = home(phone);
        home.findViewById(R.id.radio_selfinfo).performClick();
        Await.until("the Me tab", () -> home.findViewById(R.id.self_wallet_layout) != null);
        home.findViewById(R.id.self_wallet_layout).performClick();
        MyWalletActivity w = Await.open(home, MyWalletActivity.class);
        Await.until("the wallet", () -> xxcDataManager.GetInstance().getWallet() != null);
        return w;
    }

    static JSONObject user(String phone) throws Exception {
        return Backend.start().user(phone, "secret1", "钱包用户");
    }

    @Test
    public void theWalletShowsTheBalanceAndTheRedPacketTotal() throws Exception {
        Wallet.grantBonus(Backend.start(), user("13800005001"), 500, "注册红包", "下单时抵用", 30);
        MyWalletActivity w = wallet("13800005001");
        assertEquals("0.00", ((TextView) w.findViewById(R.id.wallet_balance_text)).getText().toString());
        assertEquals("总额：￥5.00", ((TextView) w.findViewById(R.id.red_packet_total_txt)).getText().toString());
    }

    static String balance(MyWalletActivity w) {
        return ((TextView) w.findViewById(R.id.wallet_balance_text)).getText().toString();
    }

    /** 充值 → amount → 支付宝 → 下一步, up to the result dialog; gives its message. */
    static String recharge(MyWalletActivity w, String yuan) {
        w.findViewById(R.id.wallet_rechargeable).performClick();
        RechargeableActivity r = Await.open(w, RechargeableActivity.class);
        ((EditText) r.findViewById(R.id.rechare_money_eit)).setText(yuan);
        r.findViewById(R.id.rechare_payment_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alipay_but).performClick();
        r.findViewById(R.id.rechare_next_but).performClick();
        AlertDialog[] result = new AlertDialog[1];
        Await.until("the recharge result", () -> (result[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && "充值结果通知".equals(shadowOf(result[0]).getTitle().toString()));
        String message = shadowOf(result[0]).getMessage().toString();
        result[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until("the recharge screen closing", r::isFinishing);
        return message;
    }

    @Test
    public void aRechargeCountsOnlyOnceAlipayAnswersPaid() throws Exception {
        user("13800005002");
        MyWalletActivity w = wallet("13800005002");
        assertEquals("用户中途取消支付操作", recharge(w, "50"));
        try {
            PayTask.setResult("resultStatus={9000};memo={};result={}");
            recharge(w, "50");
        } finally {
            PayTask.setResult(null);
        }
        Await.until("the new balance", () -> "50.00".equals(balance(w)));
    }
}
