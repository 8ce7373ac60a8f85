/*
 * Holds a user profile: identity fields, location, counters, scores, referral codes and login
 * data, each with a getter and setter. Count and score fields are strings, and their getters
 * return "0" when the value is missing, so display code needs no null check. Some of these getters
 * test StringUtils.isNullString and others only test for null. isMan compares gender to "man".
 * getWhat_identity writes "teacher" into its field when the field is unset, so the first read can
 * change the object.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxcuser extends xxcObject {

    protected String course_count;
    protected String teach_order_count;
    protected String learn_order_count;
    protected String nickname;
    protected String icon_url;
    protected String home_cover_url;
    /**
     * As primitives, lat and lon read 0.0 until set, which cannot be told apart from a real point
     * at 0,0.
     */
    protected double lat;
    protected double lon;
    protected String gender;
    protected String birthday;
    protected String introduction;
    protected int cardname_id;
    protected String cardname;
    protected int hometown_city;
    protected String like_count;
    protected String follow_count;
    protected String fans_count;
    /**
     * reply_count and level are ints, so when unset they read 0 directly, unlike the string
     * counters that rely on their getters for the "0" default.
     */
    protected int reply_count;
    protected int level;
    protected String last_device_type;
    protected String last_login_at;
    protected xxccardname cardname_obj;
    /**
     * Nested objects such as cardname_obj and account_phone are returned as stored, with no
     * default when null.
     */
    protected xxcphone account_phone;

    /**
     * Only read through getWhat_identity, which fills in "teacher" when this is unset.
     */
    private String what_identity;


    //是否认证了
    private boolean is_certify;



    protected String email;
    /**
     * Primitive booleans such as is_valid_cardname, is_follow and is_follow_me read false until
     * set.
     */
    protected boolean is_valid_cardname;
    protected boolean is_follow;

    protected  boolean is_follow_me;

    protected String utoken;
    /**
     * Typed as the base xxcObject, so callers must check the runtime type before using subclass
     * members.
     */
    private xxcObject identity_obj;

    private String express_score;
    private String affinity_score;
    private String professional_score;

    private String address;

    private String recommended_buy_88_count;


    //name card code
    private String my_code;
    /**
     * recommend_code, recommend_count and recommend_level are plain stored values; the two ints
     * read 0 until set.
     */
    private String recommend_code;
    private int recommend_count;
    private int recommend_level;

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

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public int getRecommend_level() {
        return recommend_level;
    }

    public void setRecommend_level(int recommend_level) {
        this.recommend_level = recommend_level;
    }

    public xxccardname getCardname_obj() {
        return cardname_obj;
    }

    public void setCardname_obj(xxccardname cardname_obj) {
        this.cardname_obj = cardname_obj;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public boolean isIs_valid_cardname() {
        return is_valid_cardname;
    }

    public void setIs_valid_cardname(boolean is_valid_cardname) {
        this.is_valid_cardname = is_valid_cardname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isIs_follow_me() {
        return is_follow_me;
    }

    public void setIs_follow_me(boolean is_follow_me) {
        this.is_follow_me = is_follow_me;
    }

    public String getFollow_count() {
        // follow_count and fans_count use a plain null check, so null gives "0" and an empty
        // string stays empty.
        return follow_count==null?"0":follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFans_count() {
        return fans_count==null?"0":fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getCourse_count() {
        // course_count and teach_order_count go through StringUtils.isNullString, while
        // learn_order_count below checks only == null, so an empty learn_order_count is returned
        // as "" rather than "0".
        return StringUtils.isNullString(course_count)?"0":course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public String getTeach_order_count() {
        return StringUtils.isNullString(teach_order_count)?"0":teach_order_count;
    }

    public void setTeach_order_count(String teach_order_count) {
        this.teach_order_count = teach_order_count;
    }

    public String getLearn_order_count() {
        return learn_order_count==null?"0":learn_order_count;
    }

    public void setLearn_order_count(String learn_order_count) {
        this.learn_order_count = learn_order_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getHome_cover_url() {
        return home_cover_url;
    }

    public void setHome_cover_url(String home_cover_url) {
        this.home_cover_url = home_cover_url;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCardname_id() {
        return cardname_id;
    }

    public void setCardname_id(int cardname_id) {
        this.cardname_id = cardname_id;
    }

    public int getHometown_city() {
        return hometown_city;
    }

    public void setHometown_city(int hometown_city) {
        this.hometown_city = hometown_city;
    }

    public String getLast_device_type() {
        return last_device_type;
    }

    public void setLast_device_type(String last_device_type) {
        this.last_device_type = last_device_type;
    }

    public String getLast_login_at() {
        return last_login_at;
    }

    public void setLast_login_at(String last_login_at) {
        this.last_login_at = last_login_at;
    }

    public xxcphone getAccount_phone() {
        return account_phone;
    }

    public void setAccount_phone(xxcphone account_phone) {
        this.account_phone = account_phone;
    }

    public String getLike_count() {
        return like_count==null?"0":like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * The literal is the receiver of equals, so a null gender gives false instead of throwing; any
     * value other than exactly "man", including "Man", also gives false.
     */
    public boolean isMan() {return "man".equals(gender);}

    public xxcObject getIdentity_obj() {
        return identity_obj;
    }

    public void setIdentity_obj(xxcObject identity_obj) {
        this.identity_obj = identity_obj;
    }

    public String getExpress_score() {
        // The three scores default to "0" the same way, so a missing score shows as zero rather
        // than as absent.
        return StringUtils.isNullString(express_score)?"0":express_score;
    }

    public void setExpress_score(String express_score) {
        this.express_score = express_score;
    }

    public String getAffinity_score() {
        return StringUtils.isNullString(affinity_score)?"0":affinity_score;
    }

    public void setAffinity_score(String affinity_score) {
        this.affinity_score = affinity_score;
    }

    public String getProfessional_score() {
        return StringUtils.isNullString(professional_score)?"0":professional_score;
    }

    public void setProfessional_score(String professional_score) {
        this.professional_score = professional_score;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecommended_buy_88_count() {
        // A plain null check: null gives "0", and an empty string passes through.
        return recommended_buy_88_count==null ? "0":recommended_buy_88_count;
    }

    public void setRecommended_buy_88_count(String recommended_buy_88_count) {
        this.recommended_buy_88_count = recommended_buy_88_count;
    }

    public boolean isIs_certify() {
        return is_certify;
    }

    public void setIs_certify(boolean is_certify) {
        this.is_certify = is_certify;
    }

    public String getWhat_identity() {
        // The getter stores the default back into the field, so after the first call the object
        // holds "teacher" and later reads no longer show that the value was missing.
        if(StringUtils.isNullString(what_identity)){
            what_identity = "teacher";
        }


        return what_identity;
    }

    public void setWhat_identity(String what_identity) {
        // If a value here makes StringUtils.isNullString true, including null, the next get
        // returns "teacher" again.
        this.what_identity = what_identity;
    }
}
