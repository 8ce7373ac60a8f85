package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.MyWalletActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Wallet;

/** J50–J57: the wallet, from the Me tab of the home page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Logs in through the login screen as AccountTest does, and gives the home page it opens. */
    static HomePageActivity home(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.numTxt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdTxt)).setText("secret1");
        login.findViewById(R.id.head_right_layout).performClick();
        Await.until("the login", () -> xxcDataManager.GetInstance().get_is_Login()
                && phone.equals(xxcDataManager.GetInstance().getUserInfo().getAccount_phone().getNational_number()));
        return Await.open(login, HomePageActivity.class);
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
}
