/*
 * Lets the user pay one order with wallet balance, an external payment method, or both. The order
 * id comes in through the intent. initData looks the order up, clears the wallet and requests it
 * again. The Wallet_Changed message then calls updateView, which fills _wallet, bigBalance and
 * moneyCompareReult. The next button runs tryToPay, then confirmPay, then payOrder; the server's
 * reply picks either an internal payment call or a payment SDK launch. SDK results come back
 * through onMessageReceiver or onActivityResult, and each path ends on the success screen, the
 * home page, the coupon list or the wait-pay list.
 */
package com.pribeza.appointcoursesystem.activity.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.CouponsActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderPaySucceedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.alertDialog.PayPassWordDialog;
import com.pribeza.appointcoursesystem.alertDialog.PaymentWayDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IPayPassWord;
import com.pribeza.appointcoursesystem.recharge.alipayUtil.AlipayResult;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcpay;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 选择支付方式
 */

public class PayModeSelectActivity extends BaseActivity implements View.OnClickListener {

    TextView head_title,my_money_txt,pay_mode_txt,recharge_money_txt;
    RelativeLayout sel_pay_mode_layout,using_balance_layout;
    Button rechare_next_but;
    CheckBox using_balance_checkBox;
    /**
     * Holds the label picked in PaymentWayDialog. While it still equals the preset, tryToPay
     * treats no method as chosen; confirmPay turns it into the source sent to the server.
     */
    private String contentTemp= "付款方式";//预设
    /**
     * Callers pass the order id under this key. A missing extra gives 0, and if no order matches,
     * initData skips the wallet request so tryToPay always returns early.
     */
    public static final String Param_Int_OrderId = "order_id";
    private int _order_id;
    xxcorder _order;
    xxcmy_wallet _wallet;

    /**
     * Read only for coupon orders, in onBackClick and toPaySucceedActivity.
     */
    int _coupon_back_to_type = 0;//优惠券返回类型: 0-home  1-back

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sel_pay_mode);
    }

    @Override
    public void initIntent() {
        _order_id = getIntent().getIntExtra(Param_Int_OrderId,0);

        _coupon_back_to_type = getIntent().getIntExtra("back_to_type",0);
    }

    @Override
    public void initView() {
        head_title = (TextView) findViewById(R.id.head_title);
        my_money_txt = (TextView) findViewById(R.id.my_money_txt);
        recharge_money_txt = (TextView) findViewById(R.id.recharge_money_txt);
        sel_pay_mode_layout = (RelativeLayout) findViewById(R.id.sel_pay_mode_layout);
        rechare_next_but = (Button) findViewById(R.id.rechare_next_but);
        using_balance_checkBox = (CheckBox) findViewById(R.id.using_balance_checkBox);
        pay_mode_txt = (TextView) findViewById(R.id.pay_mode_txt);
        using_balance_layout = (RelativeLayout) findViewById(R.id.using_balance_layout);

        head_title.setText("支付");
    }

    @Override
    public void initListener() {
        using_balance_layout.setOnClickListener(this);
        sel_pay_mode_layout.setOnClickListener(this);
        rechare_next_but.setOnClickListener(this);

        using_balance_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateView();
            }
        });
    }

    @Override
    public void initData() {
        _order = xxcDataManager.GetInstance().getOrderByID(_order_id);
        if(_order != null){
            // Dropping the local wallet makes tryToPay return early until updateView reloads it
            // from the data manager.
            _wallet = null;
            xxcDataManager.GetInstance().cleanWallet();

            // The reply arrives as a Wallet_Changed message, which calls updateView.
            NetworkSession.requestMyWalletData();
        }
    }

    /**
     * Both are set only by updateView and read by tryToPay; the _wallet null check in tryToPay
     * keeps them from being used before the first load.
     */
    BigDecimal bigBalance;
    int moneyCompareReult;//比较余额与待支付金额的结果

    /**
     * 根据数据刷新视图
     */
    void updateView(){
        // Runs on every wallet update and every checkbox toggle; with no wallet yet, nothing on
        // screen changes.
        _wallet = xxcDataManager.GetInstance().getWallet();
        if(_wallet != null){
            String balance = StringUtils.FormatPriceF2Y(_wallet.getBalance()).toString();
            my_money_txt.setText(balance);

            String orderMoney = _order.getFmtActualAmount();

            // The amounts pass through Double and back to BigDecimal. Example: balance 30.00 and
            // order 45.50 give 30.0 and 45.5. Checked shows 15.5 (the absolute value of -15.5);
            // unchecked shows 45.5.
            bigBalance = BigDecimal.valueOf(Double.parseDouble(balance));
            BigDecimal bigOrderMoney = BigDecimal.valueOf(Double.parseDouble(orderMoney));
            BigDecimal needTopUp = bigBalance.subtract(bigOrderMoney);

            // compareTo ignores scale, so 30.0 and 30.00 count as equal.
            moneyCompareReult = bigBalance.compareTo(bigOrderMoney);//bigBalance>bigOrderMoney 返回1, 小于返回-1, 两者相等为0
            if(using_balance_checkBox.isChecked()){
                if(moneyCompareReult != -1){//余额充足
                    recharge_money_txt.setText( "0.00" );
                } else{
                    recharge_money_txt.setText( needTopUp.abs().toString() );
                }
            } else{
                recharge_money_txt.setText( bigOrderMoney.toString() );
            }
        }
    }

    @Override
    public void onMessageReceiver(Message msg){
        if(msg.what == HandlerUtils.Wallet_Changed){//钱包数据已更新
            updateView();
        } else if(msg.what == HandlerUtils.AliPay_Result){//支付宝支付结果
            // A null or empty result string is treated as a failure to start the payment app.
            String AliPaysta = (String) msg.obj;
            if(StringUtils.isNotNullString(AliPaysta)){
                AlipayResult result = new AlipayResult(AliPaysta);
                Log.d("alipay.result", "状态编号 = " + result.getResultStatus());
                Log.d("alipay.result", "支付宝字段内容 = " + result.getMemo());
                Log.d("alipay.result", "用户自定义Hap内容 = " + result.getHashMapV());
                Log.d("alipay.result", "支付一致？=  " + result.getIsSignOk());
                String state = result.getResultStatus();
                // This success goes straight to the success screen without the server confirmation
                // used for the other SDKs. Every other branch goes through returnDialog, which
                // leads to the wait-pay list.
                if(state.equals("9000")){//交易成功
                    toPaySucceedActivity();
                }else if(state.equals("4006")){//交易失败
                    returnDialog(  result.getHashMapV() , "fail");
                }else if(state.equals("6001")){//用户取消
                    returnDialog( result.getHashMapV() , "cancel");
                }else {//其它支付错误
                    returnDialog( result.getHashMapV() ,"code:" + result.getResultStatus());
                }
            }else{
                returnDialog( "启动支付宝失败"  , "error");
            }
        } else if(msg.what == HandlerUtils.WXpay_Return_MSG){//银联/微信支付结果
            // Values other than 0, -1 and -2 are ignored, with no dialog.
            int payStateResult = (Integer)msg.obj;

            switch(payStateResult){
                case 0:
                    //支付成功
                    notifyServerUPPayFinished();
                    break;
                case -2:
                    //用户取消
                    returnDialog("你已取消了本次订单的支付！" , "cancel");
                    break;
                case -1:
                    //支付失败
                    returnDialog("课程支付失败！" , "fail");
                    break;

            }
        }
    }

    /**
     * 尝试执行购买
     */
    private void tryToPay(){
        // Returns silently while the order lookup has failed or the wallet has not loaded yet.
        if(_order == null || _wallet == null)return ;

        // A method is required when the balance is short or not used. With enough balance, the default
        // label is passed on to ConvertPayMode.
        if((moneyCompareReult== -1 || !using_balance_checkBox.isChecked()) && contentTemp.equals("付款方式")){//余额不足并且没有选择支付方式
            setToast("请选择支付方式");
            return ;
        }

        if(using_balance_checkBox.isChecked()){
            // A zero balance skips the password step; an empty password is still sent with
            // use_internal true.
            if(bigBalance.compareTo(BigDecimal.ZERO) == 0){//余额为0
                confirmPay("");
            } else if(!_wallet.isIs_set_password()){//未设置支付密码
                // With no payment password set, this opens the setup screen in mode 0. On
                // ResultCoude_OK, onActivityResult reloads the wallet, and the user must press
                // next again.
                Intent intent = new Intent(PayModeSelectActivity.this,FirstForgetActivity.class);
                intent.putExtra("param_int_Function",0);
                startActivityForResult(intent,Constant.RequestCoude_FirstForgetActivity);
            } else{
                //显示密码输入窗
                String orderMoney = _order.getFmtActualAmount();
                // The dialog shows the order amount and hands the typed password to confirmPay.
                PayPassWordDialog _passWordDialog = PayPassWordDialog.getInstance(orderMoney);
                _passWordDialog.setListener(new IPayPassWord(){
                    @Override
                    public void PositiveButton(String str) {
                        confirmPay(str);
                    }
                });
                _passWordDialog.show();
            }
        } else{//不用余额
            confirmPay("");
        }
    }

    /**
     * Sends the order serial, the source, the password and the balance flag. Only the first xxcpay
     * of the reply is used, and its method picks the path. An empty reply or an unknown method
     * leaves the screen as it is.
     */
    public void payOrder(String order_number,String source,String wallet_password,boolean use_internal){
        HttpClient.post(HttpUtil.POST_ORDER_PAY, PostDataHandle.apply_Order(order_number, source, wallet_password, use_internal), new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<xxcpay> data = (ArrayList<xxcpay>) json;
                if (data != null && data.size() > 0) {
                    xxcpay pay = data.get(0);
                    if (pay.getMethod().equals("internal")) {
                        pay_internal(pay);
                    } else if (pay.getMethod().equals("upmp")) {
                        // Kept so notifyServerUPPayFinished can name this payment when confirming
                        // it.
                        _PayObjID = pay.getId();
                        PayHelper.UPPay_StartPay(PayModeSelectActivity.this, pay.getSdk_oid());
                    }
                    else if (pay.getMethod().equals("alipay")) {
                        //支付宝支付
                        double moneyTemp = pay.getAmount();
                        // Example: 4550 becomes 45.5, passed to the SDK as the string "45.5".
                        moneyTemp = moneyTemp / 100;//将分转为元
                        PayHelper.AliPay_StartPay(PayModeSelectActivity.this, pay.getSdk_oid(), String.valueOf(moneyTemp), pay.getExtra_info().getProduct_desc(), pay.getExtra_info().getNotify_url());
                    } else if (pay.getMethod().equals("wxpay_app")) {
                        //微信支付
                        _PayObjID = pay.getId();
                        PayHelper.WxPay_StartPay(PayModeSelectActivity.this, pay.getSdk_oid());
                    }
                }
            }
        });
    }
    // 内部支付
    private void pay_internal(xxcpay pay) {
        // Confirms an internal payment by its id. The returned order replaces _order and the
        // cached copy before the success screen opens.
        HttpClient.post(HttpUtil.Post_Pay_internal, PostDataHandle.appy_internal(String.valueOf(pay.getId())), new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<xxcorder> data = (ArrayList<xxcorder>) json;
                if (data != null && data.size() > 0) {
                    _order = data.get(0);

                    xxcDataManager.GetInstance().updateOrderData(_order);
                    toPaySucceedActivity();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rechare_next_but://支付下一步
                tryToPay();
                break;

            case R.id.using_balance_layout://选中账户余额
                // Toggling fires the checkbox listener, which recomputes the amount due.
                using_balance_checkBox.setChecked(!using_balance_checkBox.isChecked());
                break;

            case R.id.sel_pay_mode_layout://选中支付方式
                PaymentWayDialog paymentWayNormalContentDialog = new PaymentWayDialog(this,"支付方式");
                paymentWayNormalContentDialog.setOnClickListener(new PaymentWayDialog.onClickListener() {
                    @Override
                    public void oncClick(String massge) {
                        // Stores the chosen label for tryToPay and confirmPay and shows it on
                        // screen.
                        contentTemp = massge ;
                        pay_mode_txt.setText(""+massge);
                    }
                });
                paymentWayNormalContentDialog.createLayout();
                break;
        }
    }


    /**
     * Set only for the upmp and wxpay_app methods. It keeps its last value otherwise and starts at
     * 0.
     */
    private int _PayObjID;//服务器返回的支付对象ID,主要是向服务器确认交易完成时通过它来确认

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("PayModeSelectActivity", "回调--- onActivityResult");
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (requestCode == Constant.UPPay_ActivityRequestCode) {
            // Returning with no data shows no dialog and leaves the screen as it is.
            if (data == null) {
                return;
            }

            // Compared ignoring case; any other value does nothing.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")){//成功
                notifyServerUPPayFinished();
            }else if (str.equalsIgnoreCase("fail")){//失败
                returnDialog("课程支付失败！" , str);
            }else if (str.equalsIgnoreCase("cancel")){//取消
                returnDialog("你已取消了本次订单的支付！" , str);
            }

        } else if(requestCode == Constant.RequestCoude_FirstForgetActivity){//设置支付密码后回调
            if(resultCode == Constant.ResultCoude_OK){//设置密码成功后刷新界面
                // Reloads the order and wallet so isIs_set_password reflects the new password.
                initData();
            }
        }
    }

    /**
     * Only state is checked against "success", and no caller in this class passes it, so pressing
     * the button always opens the wait-pay list.
     */
    private void returnDialog( String txt , final String state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果");
        builder.setMessage(txt);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!state.equalsIgnoreCase("success")){
                    toWaitPlayActivity();
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 银联支付完成后发结果给服务器，以便服务器向SDK确认是否支付成功
     */
    private void notifyServerUPPayFinished()
    {

        // The server confirms the payment named by _PayObjID and replies with the updated order.
        RequestParams postData = new RequestParams();//用于存储post数据
        postData.put("pay_id", String.valueOf(_PayObjID));
        HttpClient.post(HttpUtil.Post_NotifyServer_UPPAY_FINISHED, postData, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object json) {
                ArrayList<xxcorder> data = (ArrayList<xxcorder>) json;
                if (data != null && data.size() > 0) {
                    _order = data.get(0);

                    // Keeps the data manager's copy in step before leaving the screen.
                    xxcDataManager.GetInstance().updateOrderData(_order);

                    //支付完成显示支付完成的界面
                    toPaySucceedActivity();
                }
            }
        });

    }

    public void onBackClick(View view) {

        // Coupon orders go home or simply close depending on the back type; all other orders go to
        // the wait-pay list.
        if(_order != null && _order.isCouponOrder()){
            if(_coupon_back_to_type == 0){
                goToHomePage();
            } else{
                finish();
            }
        } else{
            toWaitPlayActivity();
        }
    }

    /**
     * 切换到 主页
     */
    private void goToHomePage(){
        Intent intent = new Intent();
        // CLEAR_TOP reuses an existing HomePageActivity and removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * 切换到 支付完成 界面
     */
    private void toPaySucceedActivity(){
        // Coupon purchases end on the home page or the coupon list. Other orders end on the
        // success screen with the original _order_id.
        if(_order.isCouponOrder()){
            StringUtils.setToast(this, "购买优惠券成功!");

            if(_coupon_back_to_type == 0){
                goToHomePage();
            } else{
                Intent intent = new Intent(PayModeSelectActivity.this, CouponsActivity.class);
                intent.putExtra("param_string_type",0);
                startActivity(intent);
                finish();
            }
        } else{
            // The balance may have changed, so the wallet is marked for reloading before leaving.
            xxcDataManager.GetInstance().setNeedUpdateWallet();
            Intent intent = new Intent(this, OrderPaySucceedActivity.class);
            intent.putExtra("order_id",_order_id);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 切换到 待支付部分
     */
    private void toWaitPlayActivity(){
        Intent intent = new Intent(this,OrderWaitPayActivity.class);
        intent.putExtra("open_page", 2);
        intent.putExtra("order_id",_order_id);
        startActivity(intent);
        finish();
    }

    @Override
    public String getPageName() {
        return "选择支付方式";
    }

    /**
     * 确定支付
     */
    private void confirmPay(String walletpassword){
        // The source comes from the chosen label, or from the preset label when the balance alone
        // covers the order.
        String payType = xxcConstanDefine.ConvertPayMode(contentTemp);
        // Mirrors the checkbox; true asks the server to use the wallet balance.
        boolean use_intetnal = false; //传入到服务器：是否支付余额，默认为：未选择支付余额
        if (using_balance_checkBox.isChecked()) {
            use_intetnal = true;
        }
        payOrder(_order.getSerial_no(),
                payType,
                walletpassword,
                use_intetnal);
    }
}
