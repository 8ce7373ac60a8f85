package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A subject that a teacher or an organization is good at.
 */
public class xxcgood_at extends xxcObject {

    protected int subject_id;
    protected String subject_name;

    public int getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
