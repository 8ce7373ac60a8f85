package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK's WXAPIFactory. There is no WeChat on the device: the app id is
 * taken, but no request can be sent (sendReq answers false), so nothing is paid, unless a test's
 * own call to setPayResult set WeChat's answer to a payment: then WeChat answers it as it does,
 * by starting the app's wxapi.WXPayEntryActivity, whose handleIntent hands the answer on.
 */
public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static Integer payResult;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (payResult == null || !(req instanceof PayReq)) return false;
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(ERR_CODE, payResult.intValue());
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
                handler.onResp(new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX, intent.getIntExtra(ERR_CODE, -1)));
                return true;
            }
        };
    }

    /** For tests: WeChat's answer to later payments (0 paid, -1 failed, -2 cancelled); null = no WeChat. */
    public static void setPayResult(Integer errCode) {
        payResult = errCode;
    }
}
