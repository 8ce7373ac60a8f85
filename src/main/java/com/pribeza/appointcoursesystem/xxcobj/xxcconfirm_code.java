package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A text message code that the server sent; code is filled only in debug answers.
 */
public class xxcconfirm_code extends xxcObject {

    protected String code;

    public String getCode() {
        return code;
    }
}
