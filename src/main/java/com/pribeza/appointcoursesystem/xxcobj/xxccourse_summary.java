/*
 * Holds a course as listed in summaries: title, cover link, owner name, price and three counters,
 * all kept as strings. The counter getters replace null with "0". The price has two readers.
 * getDisplay_price formats it through xxcFuncHelper.fmtDisplayerPrice. getDisplay_price_num
 * returns the raw value, or "0" when StringUtils.isNullString reports it as absent.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxccourse_summary extends xxcObject
{
    protected String title;
    protected String conver_url;
    protected String owner_name;
    protected String display_price;
    protected String display_view_count;
    protected String bookmark_count;
    protected String comment_count;

    public String getBookmark_count() {
        return bookmark_count == null?"0":bookmark_count;
    }

    public void setBookmark_count(String bookmark_count) {
        this.bookmark_count = bookmark_count;
    }

    public String getDisplay_view_count() {
        return display_view_count == null?"0":display_view_count;
    }

    public void setDisplay_view_count(String display_view_count) {
        this.display_view_count = display_view_count;
    }

    public String getComment_count() {
        return comment_count == null?"0":comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    /**
     * Does no null check of its own; the raw value, null included, goes to the helper as is.
     */
    public String getDisplay_price() {
        return xxcFuncHelper.fmtDisplayerPrice(display_price);
    }
    /**
     * Uses isNullString rather than the plain null test used by the counter getters, so anything
     * that check treats as absent also becomes "0".
     */
    public String getDisplay_price_num() {
        return StringUtils.isNullString(display_price)?"0":display_price;
    }
    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }
    public String getConver_url() {
        return conver_url;
    }
    public void setConver_url(String conver_url) {
        this.conver_url = conver_url;
    }
}
