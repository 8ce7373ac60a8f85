package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

/**
 * Pairs one theme with its course list. Both stay null until set. The setters store the given
 * references, so later changes to the list show through.
 */
public class xxctheme_course_summary extends xxcObject {

    xxcselection_theme theme;
    ArrayList<xxccourse_summary> course;

    public xxcselection_theme getTheme() {
        return theme;
    }

    public void setTheme(xxcselection_theme theme) {
        this.theme = theme;
    }

    public ArrayList<xxccourse_summary> getCourse() {
        return course;
    }

    public void setCourse(ArrayList<xxccourse_summary> course) {
        this.course = course;
    }
}
