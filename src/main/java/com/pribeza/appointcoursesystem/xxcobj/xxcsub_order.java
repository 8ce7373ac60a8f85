/*
 * Holds one lesson of a course order as the server sends it, with its serial number, status,
 * update time and two action flags.
 */
package com.pribeza.appointcoursesystem.xxcobj;

/**
 * One lesson of a course order. status is initial, taught or completed.
 */
public class xxcsub_order extends xxcObject {

    protected String serial_no;
    protected String status;
    protected String updated_at;
    /**
     * Both flags are taken as sent, and nothing here derives them from status.
     */
    protected boolean canEvaluation;
    protected boolean canTaught;

    public String getSerial_no() {
        return serial_no;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isCanEvaluation() {
        return canEvaluation;
    }

    public boolean isCanTaught() {
        return canTaught;
    }
}
