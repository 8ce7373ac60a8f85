/*
 * Wallet screen that shows the balance and bonus total of the wallet held in xxcDataManager. It
 * routes taps to the bank card, payment password, coupon, red packet, recharge and withdraw
 * screens. initData clears the stored wallet and starts a fetch through NetworkSession. updataView
 * refills the views when a Wallet_Changed message arrives or update is called. The withdraw and
 * password actions read the wallet cached by the last updataView, so they do nothing until a
 * wallet has loaded. They then choose their screen by whether a payment password is set.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.CouponsActivity;
import com.pribeza.appointcoursesystem.activity.RechargeableActivity;
import com.pribeza.appointcoursesystem.activity.RedPacketActivity;
import com.pribeza.appointcoursesystem.activity.SelectBankCardActivity;
import com.pribeza.appointcoursesystem.activity.WithdrawActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.pay.FirstForgetActivity;
import com.pribeza.appointcoursesystem.activity.pay.PaymentPsActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.GuideManager;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;

public class MyWalletFragment extends BaseFragment implements View.OnClickListener {

    private Button wallet_rechargeable;

    private Button wallet_withdraw;

    private TextView wallet_balance_text;

    private RelativeLayout bankblock_layout;

    private RelativeLayout alipay_passw_layout;

    /**
     * Wallet read by the last updataView; null before the first load, which disables withdraw and
     * the password action.
     */
    private xxcmy_wallet wallet;

    private RelativeLayout coupon_layout;

    private RelativeLayout red_packet_layout;

    private TextView red_packet_total_txt;

    /**
     * Stored guide flag read in initView; when StringUtils.isNullString reports it empty, the
     * guide overlay is added over mywallet_relat.
     */
    private String walletGuide;

    private RelativeLayout mywallet_relat;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_wallet, null, false);
    }

    @Override
    public void initListener() {
        wallet_rechargeable.setOnClickListener(this);
        wallet_withdraw.setOnClickListener(this);
        bankblock_layout.setOnClickListener(this);
        alipay_passw_layout.setOnClickListener(this);
        coupon_layout.setOnClickListener(this);
        red_packet_layout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cached wallet is cleared before the fetch, so a read in between finds none. The
        // fetch result is not used here; the views refresh through updataView.
        xxcDataManager.GetInstance().cleanWallet();
        NetworkSession.requestMyWalletData();
    }

    private void updataView() {
        wallet = xxcDataManager.GetInstance().getWallet();
        // With no wallet in the manager the views keep their previous text.
        if (wallet != null) {
            String balance = wallet.getBalance();
            // The balance passes through FormatPriceF2Y before display, while the bonus total is
            // shown as returned, after a fixed prefix.
            balance = StringUtils.FormatPriceF2Y(balance);
            wallet_balance_text.setText(balance);

            red_packet_total_txt.setText("总额：￥" + wallet.getBonus_total_amount_point());

        }
    }

    @Override
    public void initView() {
        ((TextView) currentView.findViewById(R.id.head_title)).setText("我的钱包");
        wallet_balance_text = (TextView) currentView.findViewById(R.id.wallet_balance_text);
        wallet_rechargeable = (Button) currentView.findViewById(R.id.wallet_rechargeable);
        wallet_withdraw = (Button) currentView.findViewById(R.id.wallet_withdraw);
        bankblock_layout = (RelativeLayout) currentView.findViewById(R.id.bankblock_layout);
        alipay_passw_layout = (RelativeLayout) currentView.findViewById(R.id.alipay_passw_layout);
        coupon_layout = (RelativeLayout) currentView.findViewById(R.id.coupon_layout);
        red_packet_layout = (RelativeLayout) currentView.findViewById(R.id.red_packet_layout);
        red_packet_total_txt = (TextView) currentView.findViewById(R.id.red_packet_total_txt);
        mywallet_relat = (RelativeLayout) currentView.findViewById(R.id.mywallet_relat);
        walletGuide = SharedPreManager.getInstance(fatherActivity).getSharedPreferencesEntity("isguihint",
                "walletguide");
        if (StringUtils.isNullString(walletGuide)) {
            GuideManager.addWalletGuide(fatherActivity, mywallet_relat);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankblock_layout:
                Intent intentBlock = new Intent(fatherActivity, SelectBankCardActivity.class);
                intentBlock.putExtra("param_page_action", 0);
                fatherActivity.startActivity(intentBlock);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.alipay_passw_layout:
                settingPassword();
                break;
            case R.id.coupon_layout:
                Intent intentCoupons = new Intent(fatherActivity, CouponsActivity.class);
                intentCoupons.putExtra("param_string_type", 0);
                fatherActivity.startActivity(intentCoupons);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.red_packet_layout:
                Intent intentRedPackage = new Intent(fatherActivity, RedPacketActivity.class);
                intentRedPackage.putExtra("param_string_type", 0);
                fatherActivity.startActivity(intentRedPackage);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.wallet_rechargeable:
                Intent intent = new Intent(fatherActivity, RechargeableActivity.class);
                // Started on the parent activity, so the result for Constant.RechargeableCard goes
                // to the activity, not to this fragment's onActivityResult.
                fatherActivity.startActivityForResult(intent, Constant.RechargeableCard);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.wallet_withdraw:
                // wallet data not loaded yet
                if (wallet == null) {
                    break;
                }
                // Without a payment password a dialog is shown, and its confirm button leads to
                // password setup instead of the withdraw screen.
                if (!wallet.isIs_set_password()) {
                    setAlertDialogUI("提示", "为了该账户安全,请您前往设置支付密码");
                } else {
                    Intent intentWithdraw = new Intent(fatherActivity, WithdrawActivity.class);
                    fatherActivity.startActivityForResult(intentWithdraw, Constant.RequestCoude_WithdrawActivity);
                    fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Bundle datas) {
        // The bundle is ignored; the call only redraws from the manager's wallet.
        updataView();
    }

    private void settingPassword() {
        // Nothing happens until a wallet has loaded. Without a password FirstForgetActivity opens
        // for a result with function 0; with one, PaymentPsActivity opens through the fragment and
        // returns no result.
        if (wallet != null) {
            if (!wallet.isIs_set_password()) {
                Intent initPassword = new Intent(fatherActivity, FirstForgetActivity.class);
                initPassword.putExtra("param_int_Function", 0);
                fatherActivity.startActivityForResult(initPassword, Constant.RequestCoude_FirstForgetActivity);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                Intent revisePassword = new Intent(fatherActivity, PaymentPsActivity.class);
                startActivity(revisePassword);
                fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    protected void setAlertDialogUI(String titile, String contentDate) {
        // Cancel only closes the dialog; confirm calls settingPassword, which opens password setup
        // because the dialog is shown only when no password is set.
        AlertDialog dialog = new AlertDialog.Builder(fatherActivity).setTitle(titile).setMessage(contentDate)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingPassword();
                    }
                }).create();
        // Touches outside the dialog are ignored, so only the two buttons or the back key close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // The back key closes the dialog and is consumed; any other key returns false and
                // gets its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    result = true;
                }
                return result;
            }
        });
        dialog.show();

    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        // Only wallet change messages redraw this screen; other messages go to the base class
        // alone.
        if (msg.what == HandlerUtils.Wallet_Changed) {
            updataView();
        }
    }

    @Override
    public String getPageName() {
        return "我的钱包";
    }
}
