/*
 * Groups a list of xxcselection_banner items with a content list typed as xxcObject, so content
 * items may be any xxcObject subclass and readers must check each item's type before casting.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

public class xxcselection_all extends xxcObject {

   private ArrayList<xxcselection_banner> banner;

    public ArrayList<xxcselection_banner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<xxcselection_banner> banner) {
        this.banner = banner;
    }

    private ArrayList<xxcObject> content;


    public ArrayList<xxcObject> getContent() {
        return content;
    }

    public void setContent(ArrayList<xxcObject> content) {
        this.content = content;
    }
}
