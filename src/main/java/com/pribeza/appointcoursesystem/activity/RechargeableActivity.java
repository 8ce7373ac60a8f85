/*
 * Tops up the wallet: the user enters an amount and picks a payment channel in PaymentWayDialog,
 * then the server creates a pay object whose SDK order id starts the chosen payment SDK through
 * PayHelper. Results come back by two routes: a handler message carries Alipay and WeChat results,
 * and onActivityResult carries UnionPay results. Successful UnionPay or WeChat payments are then
 * confirmed to the server with the stored pay id. The isRuning flag blocks a second pay request
 * while one is active, and the outcomes end in returnDialog, whose button finishes the screen with
 * result 1 on success or RESULT_CANCELED otherwise.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.pay.PayHelper;
import com.pribeza.appointcoursesystem.alertDialog.PaymentWayDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.recharge.alipayUtil.AlipayResult;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcpay;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 充值
 *
 */
@SuppressWarnings("rawtypes")
public class RechargeableActivity extends BaseActivity implements View.OnClickListener {
    private TextView head_title;
    private Button rechare_payment_but, rechare_next_but;
    private EditText rechare_money_eit;
    private TextView rechare_money_eit_hint;

    /**
     * Amount due, passed in as the optional param_need_topup extra, parsed as a double and passed
     * through ToolsUtils.getDecimal with 2. It stays null when the extra is absent, and it
     * pre-fills the amount box in initData.
     */
    private String _bigDecimal;
    // 支付方式
    private String _pay_mode = "付款方式";

    /**
     * Server id of the last UnionPay or WeChat pay object, sent as pay_id when confirming; the
     * Alipay branch does not set it.
     */
    private int _PayObjID;

    /**
     * Keeps requestCreateChargePayObj from starting overlapping requests. It is set when a request
     * starts and cleared by onFinish, by an empty create or confirm reply, by a UnionPay return
     * with no data and by the result dialog's button.
     */
    private boolean isRuning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rechargeable);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        _bigDecimal = this.getIntent().getStringExtra("param_need_topup");
        if (_bigDecimal != null) {
            _bigDecimal = ToolsUtils.getDecimal(
                    Double.parseDouble(_bigDecimal), 2);
        }
    }

    @Override
    public void initView() {
        head_title = (TextView) findViewById(R.id.head_title);
        rechare_payment_but = (Button) findViewById(R.id.rechare_payment_but);
        rechare_next_but = (Button) findViewById(R.id.rechare_next_but);
        rechare_money_eit = (EditText) findViewById(R.id.rechare_money_eit);
        rechare_money_eit_hint = (TextView) findViewById(R.id.rechare_money_eit_hint);

    }

    @Override
    public void initData() {
        head_title.setText("充值");
        rechare_money_eit.setText(StringUtils.formatString(_bigDecimal));

    }

    @Override
    public void initListener() {
        rechare_payment_but.setOnClickListener(this);
        rechare_next_but.setOnClickListener(this);

        rechare_money_eit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The hint overlay shows only while the box is empty.
                if (s.length() > 0) {
                    rechare_money_eit_hint.setVisibility(View.GONE);
                } else {
                    rechare_money_eit_hint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechare_payment_but:
                KeyBoardManager.closeInput(this, rechare_money_eit);
                // The dialog gets the current label, and its callback stores the picked label in
                // _pay_mode, which later decides the channel.
                PaymentWayDialog dialog = new PaymentWayDialog(this, _pay_mode);
                dialog.setOnClickListener(new PaymentWayDialog.onClickListener() {

                    @Override
                    public void oncClick(String massge) {
                        _pay_mode = massge;
                        rechare_payment_but.setText("" + massge);
                    }
                });
                dialog.createLayout();
                break;

            case R.id.rechare_next_but:
                KeyBoardManager.closeInput(this, rechare_money_eit);

                if (StringUtils.isNullString(rechare_money_eit.getText()
                        .toString().trim())) {
                    setToast("请填写充值金额");
                    return;
                }

                // _pay_mode starts as the placeholder label 付款方式, so a match means no channel was
                // picked yet. The three known labels map to alipay, upmp and wxpay_app, and any
                // other label sends nothing.
                if (_pay_mode.equals("付款方式")) {
                    setToast("请选择支付方式");
                    return;
                }

                if (_pay_mode.equals("支付宝")) {
                    this.requestCreateChargePayObj("alipay");

                } else if (_pay_mode.equals("银联")) {
                    this.requestCreateChargePayObj("upmp");

                } else if (_pay_mode.equals("微信")) {
                    this.requestCreateChargePayObj("wxpay_app");
                }
                break;
        }
    }

    public void onBackClick(View view) {
        KeyBoardManager.closeKeyBoard(this);
        finish();
    }

    @Override
    public void onMessageReceiver(Message msg) {
        // 支付宝支付结果
        if (msg.what == HandlerUtils.AliPay_Result) {
            // The status in the Alipay result string picks the dialog state: 9000 gives success,
            // 4006 fail, 6001 cancel, and anything else gives code:<status>, which the dialog
            // treats as not successful. A null or empty string shows the 启动支付宝失败 message.
            String AliPaysta = (String) msg.obj;
            if (StringUtils.isNotNullString(AliPaysta)) {
                AlipayResult result = new AlipayResult(AliPaysta);
                String state = result.getResultStatus();

                if (state.equals("9000")) {

                    // An Alipay success goes straight to the success dialog; unlike the other
                    // channels, no confirmation request is sent.
                    returnDialog(result.getHashMapV(), "success");
                } else if (state.equals("4006")) {
                    returnDialog(result.getHashMapV(), "fail");
                } else if (state.equals("6001")) {
                    returnDialog(result.getHashMapV(), "cancel");
                } else {
                    returnDialog(result.getHashMapV(),
                            "code:" + result.getResultStatus());
                }
            } else
                returnDialog("启动支付宝失败", "error");
        }

        if (msg.what == HandlerUtils.WXpay_Return_MSG) {
            // WeChat returns an integer code: 0 confirms with the server, -1 and -2 show the fail
            // and cancel dialogs, and other codes are ignored.
            int ret = ((Integer) msg.obj).intValue();
            switch (ret) {
                case 0: // 支付成功
                    notifyServerUPPayFinished();
                    break;
                case -1: // 支付失败
                    returnDialog("充值失败！", "fail");
                    break;

                case -2: // 支付过程中取消支付
                    returnDialog("你已取消了本次订单的支付！", "cancel");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the UnionPay request code is handled. A pay_result extra of success confirms with the
     * server, fail and cancel show their dialogs, and any other value shows a data-error dialog. A
     * null Intent only clears isRuning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 支付客户端通知支付订单(银联支付)
         */
        if (requestCode == Constant.UPPay_ActivityRequestCode) {
            // 获取支付控件返回的支付结果
            if (data != null) {
                String str = data.getExtras().getString("pay_result");
                if (str.equalsIgnoreCase("success")) // 支付成功
                {
                    // 通知服务器支付完成
                    notifyServerUPPayFinished();
                } else {
                    // 支付失败！
                    if (str.equalsIgnoreCase("fail")) {
                        returnDialog("充值失败！", str);
                    } else if (str.equalsIgnoreCase("cancel")) {
                        returnDialog("你已取消了本次订单的支付！", str);
                    } else
                        returnDialog("数据错误！", str);
                }
            } else {
                isRuning = false;
            }
        }
    }

    // 请求生成支付订单
    private void requestCreateChargePayObj(String payType) {
        if (isRuning) {
            setToast(getResString(R.string.text_1_7v3_30));
            return;
        }

        isRuning = true;
        // The trimmed text is sent unparsed as the order amount.
        final String order_amount = rechare_money_eit.getText().toString()
                .trim();
        NetworkSession.requestCreateChargePayObj(order_amount, payType,
                new OnHttpResonseHandler() {

                    @Override
                    public void onSuccess(Object response) {
                        // Only the first pay object is used; its getSdk_oid order id is what each
                        // SDK starter receives.
                        ArrayList<xxcpay> arrayList = (ArrayList<xxcpay>) response;
                        if (arrayList != null && arrayList.size() > 0) {
                            xxcpay payObj = arrayList.get(0);
                            if (payType.equals("upmp")) // 银联支付
                            {
                                _PayObjID = payObj.getId();
                                // 启动银联手机支付控件
                                PayHelper.UPPay_StartPay(
                                        RechargeableActivity.this,
                                        payObj.getSdk_oid());
                            } else if (payType.equals("alipay")) // 阿里支付
                            {
                                // The amount arrives in hundredths and is converted for the Alipay
                                // call: 1250 becomes 12.5 and is passed as "12.5".
                                double point2unit = payObj.getAmount() / 100.0;
                                PayHelper.AliPay_StartPay(
                                        RechargeableActivity.this,
                                        payObj.getSdk_oid(),
                                        String.valueOf(point2unit),
                                        payObj.getExtra_info().getProduct_desc(),
                                        payObj.getExtra_info().getNotify_url()
                                );
                            } else if (payType.equals("wxpay_app")) // 微信
                            {
                                _PayObjID = payObj.getId();
                                // 启动微信手机支付控件
                                PayHelper.WxPay_StartPay(RechargeableActivity.this, payObj.getSdk_oid());
                            }
                        } else {
                            // An empty reply starts no payment, so the flag is released here.
                            isRuning = false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        isRuning = false;
                    }

                });

    }

    // 通知服务器银联支付完成
    private void notifyServerUPPayFinished() {
        // Called for both UnionPay and WeChat successes, so it depends on _PayObjID having been
        // set by the create reply. The first order of a non-empty reply updates the cached order
        // data before the success dialog.
        RequestParams requestParams = new RequestParams();
        requestParams.put("pay_id", String.valueOf(_PayObjID));

        HttpClient.post(HttpUtil.Post_NotifyServer_UPPAY_FINISHED,
                requestParams, new OnHttpResonseHandler() {

                    @Override
                    public void onSuccess(Object response) {
                        ArrayList<xxcorder> array = (ArrayList<xxcorder>) response;
                        if (array != null && array.size() > 0) {
                            xxcDataManager.GetInstance().updateOrderData(
                                    array.get(0));
                            returnDialog("充值成功！", "success");

                        } else
                            isRuning = false;
                    }

                    @Override
                    public void onFinish() {
                        isRuning = false;
                    }
                });
    }

    /**
     * 提示用户支付结果
     */
    private void returnDialog(String format, final String state) {
        // format is the dialog message and state is the outcome. Only a case-insensitive success
        // marks the wallet stale and refreshes it before finishing with result 1; every other
        // state finishes with RESULT_CANCELED, so the dialog's one button always closes the
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("充值结果通知");
        builder.setMessage(format);
        builder.setInverseBackgroundForced(true);

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isRuning = false;
                if (state.equalsIgnoreCase("success")) {
                    //更新钱包余额
                    xxcDataManager.GetInstance().setNeedUpdateWallet();
                    xxcDataManager.GetInstance().checkAndUpdateWallet();
                    setResult(1);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }

                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public String getPageName() {
        return "充值";
    }
}
