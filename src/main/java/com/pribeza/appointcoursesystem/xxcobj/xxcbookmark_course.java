package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A bookmark of the session user, with the bookmarked course.
 */
public class xxcbookmark_course extends xxcObject {

    protected xxccourse course;

    public xxccourse getCourse() {
        return course;
    }
}
