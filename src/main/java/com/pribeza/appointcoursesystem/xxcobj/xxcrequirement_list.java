/*
 * Holds a list of xxcrequirements together with a total count and a resolved count, both kept as
 * strings.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

public class xxcrequirement_list extends xxcObject {
    /**
     * These fields have package access, so other classes in this package can read them without the
     * getters.
     */
    ArrayList<xxcrequirements> result;
    String total_count;
    String resolved_count;

    public ArrayList<xxcrequirements> getResult() {
        return result;
    }

    public void setResult(ArrayList<xxcrequirements> result) {
        this.result = result;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getResolved_count() {
        return resolved_count;
    }

    public void setResolved_count(String resolved_count) {
        this.resolved_count = resolved_count;
    }
}
