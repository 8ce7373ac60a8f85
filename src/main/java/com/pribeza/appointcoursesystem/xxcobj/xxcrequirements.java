/*
 * Holds one requirement record as plain fields with getters and setters, plus static helpers that
 * keep lesson-time flags in a BitSet64 the caller passes in. Retain, release and check each take a
 * zero-based position and convert it through lesson_time_type_index_2_server_index before setting,
 * clearing or reading a bit, so all three find the same bit for a given position. The record
 * fields and the flag helpers share no state.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.BitSet64;

public class xxcrequirements extends xxcObject {
    private int owner;
    private String owner_nickname;
    private String title;
    private String subject_name;
    private String owner_intro;
    private String owner_forward;
    private String course_classmate_type;
    private String course_price;
    private int course_plan;
    private String course_address;
    private String others;
    private String status;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getOwner_nickname() {
        return owner_nickname;
    }

    public void setOwner_nickname(String owner_nickname) {
        this.owner_nickname = owner_nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getOwner_intro() {
        return owner_intro;
    }

    public void setOwner_intro(String owner_intro) {
        this.owner_intro = owner_intro;
    }

    public String getOwner_forward() {
        return owner_forward;
    }

    public void setOwner_forward(String owner_forward) {
        this.owner_forward = owner_forward;
    }

    public String getCourse_classmate_type() {
        return course_classmate_type;
    }

    public void setCourse_classmate_type(String course_classmate_type) {
        this.course_classmate_type = course_classmate_type;
    }

    public String getCourse_price() {


        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public int getCourse_plan() {
        return course_plan;
    }

    public void setCourse_plan(int course_plan) {
        this.course_plan = course_plan;
    }

    public String getCourse_address() {
        return course_address;
    }

    public void setCourse_address(String course_address) {
        this.course_address = course_address;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    //lesson time flags are addressed by position, but stored at the server bit index.


    public static void retain_lesson_tiem_type(BitSet64 op_flags, int position ){
        // Setting the mapped index rather than the position itself is what lets
        // check_selected_lesson_time_flags find the flag later; position 10, for example, sets bit
        // 7.
        int server_position = lesson_time_type_index_2_server_index(position);
        op_flags.set(server_position);
    }

    public static void release_lesson_tiem_type(BitSet64 op_flags, int position ){
        int server_position = lesson_time_type_index_2_server_index(position);
        // Clears the same mapped bit that retain_lesson_tiem_type set and leaves every other flag
        // as it was.
        op_flags.clear(server_position);
    }

    public static boolean  check_selected_lesson_time_flags(BitSet64 op_flags, int position){
        int server_position = lesson_time_type_index_2_server_index(position);
        return  op_flags.get(server_position);
    }

    /**
      * position starts at zero.
      * */
    public static int lesson_time_type_index_2_server_index( int position){
        // The position is split into a quotient and a remainder by 8, and the index is quotient +
        // remainder * 3. Position 10 gives 1 and 2, so index 7; position 7 gives 0 and 7, so 21;
        // position 23 gives 2 and 7, so 23. Positions 0 to 23 map one-to-one onto indices 0 to 23.
        // From 24 on, the indices repeat: position 24 gives 3, the same index as position 1.
        int r = position / 8;
        int m = position % 8;
        int server_position = r + m * 3;
        return server_position;
    }




}
