package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

/**
 * The profile of a user whose identity is an organization (the counterpart of xxcteacher).
 */
public class xxcorganization extends xxcObject {

    protected String full_name;
    protected String create_date;
    protected String intro;
    protected String qualification;
    protected xxcalbum qualification_album_obj;     // 资质照片
    protected ArrayList<xxcgood_at> good_at_list;

    public String getFull_name() {
        return full_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getIntro() {
        return intro;
    }

    public String getQualification() {
        return qualification;
    }

    public xxcalbum getQualification_album_obj() {
        return qualification_album_obj;
    }

    /**
     * Subject names joined with "、", as in xxcteacher. A null or empty list gives "".
     */
    public String getAllSubjectNameString() {
        StringBuffer buffer = new StringBuffer();
        if (null != good_at_list && good_at_list.size() > 0) {
            buffer.append(good_at_list.get(0).getSubject_name());
            for (int i = 1; i < good_at_list.size(); i++) {
                buffer.append("、");
                buffer.append(good_at_list.get(i).getSubject_name());
            }
        }
        return buffer.toString();
    }
}
