/*
 * Receives the payment result from WeChat. onCreate hands the launching intent to the SDK, which
 * calls back into this activity, and then the screen closes at once. Only pay responses are
 * forwarded, through the HandlerUtils singleton, and requests from WeChat are ignored.
 */
package com.pribeza.appointcoursesystem.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调: 把结果码(0 成功, -1 失败, -2 取消)作为消息 9003 交给支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode is passed on unchanged, and the paying screen decides what it means.
            HandlerUtils.getInstance().SendMassage(HandlerUtils.WXpay_Return_MSG, resp.errCode);
        }
    }
}
