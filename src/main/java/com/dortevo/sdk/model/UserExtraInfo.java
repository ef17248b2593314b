/*
 * Carries the visitor's form fields and chosen topic id as a Serializable value, so it can travel
 * in an Intent or Bundle. Fields start as null, 0 or false.
 */
package com.dortevo.sdk.model;

import java.io.Serializable;

/**
 * What the visitor entered on the info form, with the chosen topic; sent with the first message
 * of a session, a transfer and a left message.
 */
public class UserExtraInfo implements Serializable {
    /**
     * Stays 0 until setTopicId is called.
     */
    private long topicId;
    private String name;
    private String email;
    private String phone;
    private String qq;
    /**
     * ip, address and cityId have getters but no setters in this class.
     */
    private String ip;
    private String address;
    private String cityId;
    /**
     * This flag has a setter but no getter here, and it starts false.
     */
    private boolean needInfoSubmit;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getIp() {
        return ip;
    }

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setNeedInfoSubmit(boolean needInfoSubmit) {
        this.needInfoSubmit = needInfoSubmit;
    }
}
