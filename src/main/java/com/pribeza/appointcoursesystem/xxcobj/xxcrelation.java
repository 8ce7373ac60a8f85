/*
 * Pairs a user with a relation type string; it only stores and returns the two values, with no
 * check on the type.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcrelation extends xxcObject {
    protected String type;
    protected xxcuser user;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public xxcuser getUser() {
        return user;
    }

    public void setUser(xxcuser user) {
        this.user = user;
    }
}
