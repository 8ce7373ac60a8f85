/*
 * Collects string tags that name the page or screen a flow comes from, with EMPTYSTRING as the
 * blank tag. Each tag is a public constant.
 */
package com.pribeza.appointcoursesystem.entity;

/**
 * 当前页面类型
 */
public class CurrentPageType {
    public static final String EMPTYSTRING = "";
    public static final String LEARNFRAGMENT = "learnfragment";
    /**
     * Keeps a capital F, unlike LEARNFRAGMENT, so a case-sensitive comparison must use the exact
     * spelling.
     */
    public static final String TEACHINGFRAGMENT = "teachingFragment";
    //关注列表
    public static final String USERATTENTION = "userattention";
    //从个人中心进入或推荐老师界面进入教学管理界面
    public static final String TEACHMANAGEACTIVITY = "TeachManageActivity";
    //从个人中心进入or消息界面，学习管理界面
    public static final String LEARNMANAGEACTIVITY = "learnmanageactivity";
}
