/*
 * Describes one home-selection theme as the server sends it: title, subtitle, image and intro,
 * plus a course count.
 */
package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A theme of the home selection, a group of courses.
 */
public class xxcselection_theme extends xxcObject {

    protected String title;
    protected String subtitle;
    protected String image_url;
    protected String intro;
    /**
     * The count is kept as sent, and no course list is held here to derive it.
     */
    protected int course_total;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIntro() {
        return intro;
    }

    public int getCourse_total() {
        return course_total;
    }
}
