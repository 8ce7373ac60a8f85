/*
 * Carries one home-selection banner as the server sends it: the image to show, the link it opens
 * and an intro text, all read only through getters.
 */
package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A banner of the home selection, opening link_url.
 */
public class xxcselection_banner extends xxcObject {

    protected String image_url;
    protected String link_url;
    protected String intro;

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getIntro() {
        return intro;
    }
}
