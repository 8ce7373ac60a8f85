package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A photo of an album. add marks the client's own "add a photo" cell, never sent by the server.
 */
public class xxcphoto extends xxcObject {

    protected String url;
    protected boolean add;

    public String getUrl() {
        return url;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
