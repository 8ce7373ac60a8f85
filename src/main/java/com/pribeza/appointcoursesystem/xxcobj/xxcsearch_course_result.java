/*
 * Describes one course in search results. Most getters return the stored value, with three
 * exceptions. The like, bookmark and comment counts turn null into "0". The price goes through
 * xxcFuncHelper.fmtDisplayerPrice on every read. getDistanceStr turns the distance in meters into
 * a short label. Only reads are formatted; the raw price string stays in the field.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcsearch_course_result extends xxcObject {

    protected int course_id;
    protected String course_title;
    protected String course_owner;
    protected String course_period;
    protected String course_view_count;
    protected String display_price;
    protected String like_count;
    protected String bookmark_count;
    protected String cover_url;
    protected String subject_name;
    protected String owner_nickname;
    protected String owner_icon_url;
    protected String comment_count;
    /*地球表面两点之间的最小距离.单位:米*/
    protected float distance;

    /**
     * Null becomes "0" so the count can be shown without a null check; an empty string is returned
     * unchanged.
     */
    public String getComment_count() { return comment_count== null ? "0":comment_count;}

    public void setComment_count(String comment_count) { this.comment_count = comment_count;}

    public float getDistance() { return distance;}

    public void setDistance(float distance) { this.distance = distance;}

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_owner() {
        return course_owner;
    }

    public void setCourse_owner(String course_owner) {
        this.course_owner = course_owner;
    }

    public String getCourse_period() {
        return course_period;
    }

    public void setCourse_period(String course_period) {
        this.course_period = course_period;
    }

    public String getCourse_view_count() {
        return course_view_count;
    }

    public void setCourse_view_count(String course_view_count) {
        this.course_view_count = course_view_count;
    }

    public String getDisplay_price() {
        // setDisplay_price stores the raw value and formatting happens on each call, so the
        // formatter always works on the raw string, never on its own output.
        return xxcFuncHelper.fmtDisplayerPrice(display_price);
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public String getLike_count() {
        return like_count==null?"0":like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getBookmark_count() {
        return bookmark_count==null?"0":bookmark_count;
    }

    public void setBookmark_count(String bookmark_count) {
        this.bookmark_count = bookmark_count;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getOwner_nickname() {
        return owner_nickname;
    }

    public void setOwner_nickname(String owner_nickname) {
        this.owner_nickname = owner_nickname;
    }

    public String getOwner_icon_url() {
        return owner_icon_url;
    }

    public void setOwner_icon_url(String owner_icon_url) {
        this.owner_icon_url = owner_icon_url;
    }

    public String getDistanceStr(){
        String res = "";
        // The branches are tested in order. A value above 0.00001 and under 100 gives "<100m".
        // Anything else under 999, including 0 and negatives, gives whole meters, so 0 shows "0m".
        // Under 10000 gives km with one decimal, so 999 shows "1.0km" and 1500 shows "1.5km". The
        // rest is truncated to whole km, so 25800 shows "25km". String.format uses the default
        // locale, so the decimal mark follows it.
        if(0.00001f < distance && distance < 100f)
            res = "<100m";
        else if(distance < 999f)
            res = String.format("%dm",(int)distance);
        else if(distance < 10000f)
            res = String.format("%.1fkm",distance/1000.0f);
        else
            res = String.format("%dkm",(int) (distance/1000.0f));
        return res;
    }
}
