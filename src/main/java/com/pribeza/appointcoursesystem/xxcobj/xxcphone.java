package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A phone number of a user account.
 */
public class xxcphone extends xxcObject {

    protected String national_number;

    public String getNational_number() {
        return national_number;
    }
}
