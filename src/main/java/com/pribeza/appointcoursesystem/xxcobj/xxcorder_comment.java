/*
 * Holds a review left on an order: who wrote it (id, nickname, icon link), which order and course
 * it concerns, the receiving user's id, the text, six separate integer scores and an update time.
 * It has no logic beyond getters and setters. The ids here are ints, while xxcorder keeps its
 * owner and xxcorder_course keeps its order_id as strings, so values passed between them need
 * converting.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcorder_comment extends xxcObject {
    /**
     * User id of the comment's writer, shown together with owner_nickname and owner_icon_url.
     */
    private int owner;
    private String owner_nickname;
    private int order_id;
    private int course_id;
    /**
     * Id of the user the comment is addressed to, an int like owner.
     */
    private int receiver;
    private String content;
    /**
     * First of six independent scores; nothing in this class checks their range or combines them
     * into a total.
     */
    private int express_score;
    private int affinity_score;
    private int professional_score;
    private int richness_score;
    private int benefits_score;
    private int helpful_score;
    /**
     * Kept as an unparsed string; no date handling happens in this class.
     */
    private String updated_at;

    private String owner_icon_url;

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

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExpress_score() {
        return express_score;
    }

    public void setExpress_score(int express_score) {
        this.express_score = express_score;
    }

    public int getAffinity_score() {
        return affinity_score;
    }

    public void setAffinity_score(int affinity_score) {
        this.affinity_score = affinity_score;
    }

    public int getProfessional_score() {
        return professional_score;
    }

    public void setProfessional_score(int professional_score) {
        this.professional_score = professional_score;
    }

    public int getRichness_score() {
        return richness_score;
    }

    public void setRichness_score(int richness_score) {
        this.richness_score = richness_score;
    }

    public int getBenefits_score() {
        return benefits_score;
    }

    public void setBenefits_score(int benefits_score) {
        this.benefits_score = benefits_score;
    }

    public int getHelpful_score() {
        return helpful_score;
    }

    public void setHelpful_score(int helpful_score) {
        this.helpful_score = helpful_score;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getOwner_icon_url() {
        return owner_icon_url;
    }

    public void setOwner_icon_url(String owner_icon_url) {
        this.owner_icon_url = owner_icon_url;
    }
}
