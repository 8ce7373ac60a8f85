/*
 * Links a user id to its own code, the code that recommended it, the recommendation time and a
 * nested xxcuser; getRecommendPatternDate returns that time reformatted.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.DateUtils;

public class xxcuser_code extends xxcObject {

    private int user_id;
    private String  my_code;
    private String  recommend_code;
    private String recommend_date;


    private xxcuser  user_obj;


    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getMy_code() {
        return my_code;
    }

    public void setMy_code(String my_code) {
        this.my_code = my_code;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public String getRecommend_date() {
        return recommend_date;
    }


    public String  getRecommendPatternDate(){
        // Asks DateUtils to read recommend_date as "yyyy-MM-dd HH:mm:ss" and write it as
        // "yyyy-MM-dd", keeping only the day; getRecommend_date still returns the full stored
        // string.
        return  DateUtils.StringPattern(recommend_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

    }

    public void setRecommend_date(String recommend_date) {
        this.recommend_date = recommend_date;
    }

    public xxcuser getUser_obj() {
        return user_obj;
    }

    public void setUser_obj(xxcuser user_obj) {
        this.user_obj = user_obj;
    }
}
