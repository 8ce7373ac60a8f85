package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 done,
 * -1 failed, -2 cancelled by the user).
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** ConstantsAPI.COMMAND_* of the request answered */
    public int getType() {
        return type;
    }
}
