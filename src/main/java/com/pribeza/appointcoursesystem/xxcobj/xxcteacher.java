/*
 * Holds a teacher profile as string fields plus an album object and a list of xxcgood_at entries.
 * The intro, academic_school, academic_major, academic_display and edit_good_at_list getters turn
 * null into an empty string; the other getters return null as stored. The two join methods walk
 * good_at_list in order and build one string from each entry's subject name or subject id. Both
 * results follow the list's order, and both are empty when the list is null or empty.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

public class xxcteacher extends xxcObject {

    protected String background;
    protected String years;
    protected String qualification;
    protected String professional_title;
    protected String short_intro;
    protected String intro;
    protected String feature;
    protected String character;
    protected String academic;
    protected String academic_school;
    protected String academic_major;
    protected String academic_display;
    protected String edit_good_at_list;


    protected xxcalbum album_obj;
    /**
     * This is the source list for getAllSubjectNameString and getAllSubjectIdString; the setter
     * stores the caller's reference.
     */
    protected ArrayList<xxcgood_at> good_at_list;

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getShort_intro() {
        return short_intro;
    }

    public void setShort_intro(String short_intro) {
        this.short_intro = short_intro;
    }

    public String getIntro() {
        // Null is returned as "" so callers can call string methods on the result without a null
        // check.
        return intro == null? "":intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getAcademic() {
        return academic;
    }

    public void setAcademic(String academic) {
        this.academic = academic;
    }

    public String getAcademic_school() {
        return academic_school == null?"":academic_school;
    }

    public void setAcademic_school(String academic_school) {
        this.academic_school = academic_school;
    }

    public String getAcademic_major() {
        return academic_major==null?"":academic_major;
    }

    public void setAcademic_major(String academic_major) {
        this.academic_major = academic_major;
    }

    public xxcalbum getAlbum_obj() {
        return album_obj;
    }

    public void setAlbum_obj(xxcalbum album_obj) {
        this.album_obj = album_obj;
    }

    public String getAcademic_display() {
        return academic_display==null?"":academic_display;
    }

    public void setAcademic_display(String academic_display) {
        this.academic_display = academic_display;
    }

    public ArrayList<xxcgood_at> getGood_at_list() {
        return good_at_list;
    }

    public void setGood_at_list(ArrayList<xxcgood_at> good_at_list) {
        this.good_at_list = good_at_list;
    }

    public String getAllSubjectNameString(){
        StringBuffer buffer = new StringBuffer();
        // The guard is needed because get(0) on an empty list throws IndexOutOfBoundsException;
        // with it, a null or empty list yields "".
        if(null != good_at_list && good_at_list.size() >0){
            // The first name is appended before the loop so the separator lands only between
            // entries, never at the start or end; two entries A and B give "A、B".
            buffer.append(good_at_list.get(0).getSubject_name());
            for(int i=1;i< good_at_list.size();i++) {
                buffer.append("、");
                buffer.append(good_at_list.get(i).getSubject_name());
            }
        }
        return  buffer.toString();
    }

    public String getAllSubjectIdString(){
        StringBuffer buffer = new StringBuffer();
        if(null != good_at_list && good_at_list.size() >0){
            // Same join as for the names, but with a comma: subject ids 3 and 7 give "3,7", and a
            // single id gives just that id.
            buffer.append(good_at_list.get(0).getSubject_id());
            for(int i=1;i< good_at_list.size();i++) {
                buffer.append(",");
                buffer.append(good_at_list.get(i).getSubject_id());
            }
        }
        return  buffer.toString();
    }

    public String getEdit_good_at_list() {
        return edit_good_at_list==null?"":edit_good_at_list;
    }

    public void setEdit_good_at_list(String edit_good_at_list) {
        this.edit_good_at_list = edit_good_at_list;
    }

    public String getProfessional_title() {
        return professional_title;
    }

    public void setProfessional_title(String professional_title) {
        this.professional_title = professional_title;
    }
}
