/*
 * Holds one value, the page name sent as extra data with a push message.
 */
package com.pribeza.appointcoursesystem.entity;

/**
 * 推送消息的附加数据, page 指明要切换的页面
 */
public class JpushBean {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
