package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A red packet template, held by xxcuser_bonus.
 */
public class xxcbonus extends xxcObject {

    protected String usage;

    public String getUsage() {
        return usage;
    }
}
