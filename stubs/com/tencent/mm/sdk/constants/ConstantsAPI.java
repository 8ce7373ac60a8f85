package com.tencent.mm.sdk.constants;

/** Stand-in for the old WeChat SDK's ConstantsAPI: the request types. */
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
