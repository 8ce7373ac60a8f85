/*
 * Plain holder for one notification, keeping its type, read state and message text as strings that
 * are set and read through getters and setters with no checks.
 */
package com.pribeza.appointcoursesystem.entity;

/**
 * 一条消息通知: type 类型(数字), state 阅读状态("1"/"2"), msg 内容
 */
public class NotificationBean {

    private String type;
    private String state;
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
