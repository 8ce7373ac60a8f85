/*
 * Model holding a card name, phone and verification status text, read from JSON by xxcObject.Read.
 * album_obj is built from a nested JSON object whose own class_type key chooses the class.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxccardname extends xxcObject {

    protected String card_name;

    protected String card_verify_phone;

    protected String card_verify_status;

    protected String desc;

    /**
     * uid is a String field, so its JSON text is copied without conversion.
     */
    protected String uid;

    protected xxcalbum album_obj;

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_verify_phone() {
        return card_verify_phone;
    }

    public void setCard_verify_phone(String card_verify_phone) {
        this.card_verify_phone = card_verify_phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCard_verify_status() {
        return card_verify_status;
    }

    public void setCard_verify_status(String card_verify_status) {
        this.card_verify_status = card_verify_status;
    }

    public xxcalbum getAlbum_obj() {
        return album_obj;
    }

    public void setAlbum_obj(xxcalbum album_obj) {
        this.album_obj = album_obj;
    }

    public boolean isPass() {
        // These four checks compare card_verify_status with fixed strings and need it non-null, so
        // call them only after Read or the setter has set it. A status matching none of them makes
        // all four false.
        return card_verify_status.equals("pass");
    }

    public boolean isUnpass() {
        return card_verify_status.equals("unpass");
    }

    public boolean isWaitSubmit() {
        return card_verify_status.equals("wait_submit");
    }

    public boolean isWaitVerify() {
        return card_verify_status.equals("wait_verify");
    }
}
