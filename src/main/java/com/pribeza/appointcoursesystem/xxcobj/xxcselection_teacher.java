package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A teacher picked for the home selection; user_id opens the teacher's page.
 */
public class xxcselection_teacher extends xxcObject {

    protected int user_id;
    protected String avatar;
    protected String tag_name;
    protected String intro;
    protected String nickname;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }
}
