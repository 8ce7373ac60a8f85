package com.pribeza.appointcoursesystem.xxcobj;

/**
 * Answer to a checked text message code: the token for the next step and whether the account
 * exists.
 */
public class xxcconfirm_code_token extends xxcObject {

    protected String token;

    protected boolean acc_is_exist;

    public String getToken() {
        return token;
    }

    public boolean isAcc_is_exist() {
        return acc_is_exist;
    }
}
