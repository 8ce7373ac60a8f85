package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A subject (id of the subjects dictionary) that a course teaches.
 */
public class xxccourse_subject extends xxcObject {

    protected int subject_id;

    public int getSubject_id() {
        return subject_id;
    }
}
