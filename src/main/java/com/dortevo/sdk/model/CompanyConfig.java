/*
 * Carries a company's chat configuration as the server returns it: ResponseItem's result and
 * errorCode, a list of service topics, robot and premium-service ints, three ant* strings and a
 * nested visitor-form configuration. For each of email, mobile, qq and userName, VisitorConfig
 * holds a show flag and a required flag as ints. It also holds an isShow string and a welcome
 * text. Its needShow and notNull helpers turn the flags into booleans where 0 means yes. Topic
 * describes one service entry. All three classes only store values and validate nothing.
 */
package com.dortevo.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits result and errorCode, so check isSuccess before reading the configuration fields; on a
 * failed reply they may be null or 0.
 */
@SuppressWarnings("unused, WeakerAccess")
public class CompanyConfig extends ResponseItem  {
    /**
     * Null until set; nothing here orders the list by Topic.sort, so callers that need that order
     * sort it themselves.
     */
    private List<Topic> topics;
    private String antAppkey;
    private String antAppsecret;
    private String antPartner;
    private int robotState; //  1：第一版默认流程, 2:自助导航, 4:机器人服务
    private int serviceTotal; //  是否开启优质客户，0：否，1：是
    private VisitorConfig visitorConfig; //  访客信息配置

    /*
    visitorConfig -  是否展示 ：0：是 , 其他都表示否 ;  是否必填 ：0：是 , 非0：否
    {
        "email":0,
        "emailReq":0,
        "isShow":"nnnnn",
        "mobile":0,
        "mobileReq":0,
        "qq":0,
        "qqReq":0,
        "userName":0,
        "userNameReq":0
    }
    */
    public static final class VisitorConfig implements Serializable {
        /**
         * Each show flag and each *Req flag reads 0 as yes, so a VisitorConfig whose ints were
         * never set asks to show and require all four fields.
         */
        private int email;
        private int emailReq;
        /**
         * Unlike the int flags, isShow is a String tested by needShow(String), which is true only
         * for exactly "0".
         */
        private String isShow;
        private int mobile;
        private int mobileReq;
        private int qq;
        private int qqReq;
        private int userName;
        private int userNameReq;
        private String welcomeWord;

        public final int getEmail() {
            return this.email;
        }

        public final int getEmailReq() {
            return this.emailReq;
        }

        public final String getIsShow() {
            return this.isShow;
        }

        public final int getMobile() {
            return this.mobile;
        }

        public final int getMobileReq() {
            return this.mobileReq;
        }

        public final int getQq() {
            return this.qq;
        }

        public final int getQqReq() {
            return this.qqReq;
        }

        public final int getUserName() {
            return this.userName;
        }

        public final int getUserNameReq() {
            return this.userNameReq;
        }

        public final String getWelcomeWord() {
            return this.welcomeWord;
        }

        /**
         * True only for 0; 1, -1 or any other value means the field is hidden.
         */
        public final boolean needShow(int value) {
            return 0 == value;
        }

        /**
         * "0".equals is used so a null argument gives false instead of a NullPointerException;
         * "00" or " 0" also give false.
         */
        public final boolean needShow(String value) {
            return "0".equals(value);
        }

        /**
         * Applies the same 0 test to a required flag: notNull(getEmailReq()) is true when emailReq
         * is 0, meaning the email field must be filled.
         */
        public final boolean notNull(int value) {
            return 0 == value;
        }

        public final void setEmail(int email) {
            this.email = email;
        }

        public final void setEmailReq(int emailReq) {
            this.emailReq = emailReq;
        }

        public final void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public final void setMobile(int mobile) {
            this.mobile = mobile;
        }

        public final void setMobileReq(int mobileReq) {
            this.mobileReq = mobileReq;
        }

        public final void setQq(int qq) {
            this.qq = qq;
        }

        public final void setQqReq(int qqReq) {
            this.qqReq = qqReq;
        }

        public final void setUserName(int userName) {
            this.userName = userName;
        }

        public final void setUserNameReq(int userNameReq) {
            this.userNameReq = userNameReq;
        }

        public final void setWelcomeWord(String welcomeWord) {
            this.welcomeWord = welcomeWord;
        }
    }


    /**
     * topicId is a long, the same type as the topicId stored by ChatMessage and LeaveMsgItem, so
     * it copies into them without conversion.
     */
    public static final class Topic implements Serializable {
        private int serviceNum; //  服务等待数
        private int sort; // 排序
        private long topicId; // 常规服务 ID
        private String topicName; // 常规服务名称

        public final int getServiceNum() {
            return this.serviceNum;
        }

        public final int getSort() {
            return this.sort;
        }

        public final long getTopicId() {
            return this.topicId;
        }

        public final String getTopicName() {
            return this.topicName;
        }

        public final void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public final void setSort(int sort) {
            this.sort = sort;
        }

        public final void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public final void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }

    public String getAntAppkey() {
        return this.antAppkey;
    }
    public String getAntAppsecret() {
        return this.antAppsecret;
    }
    public String getAntPartner() {
        return this.antPartner;
    }
    public int getRobotState() {
        return this.robotState;
    }
    public int getServiceTotal() {
        return this.serviceTotal;
    }
    public List<Topic> getTopics() {
        return this.topics;
    }
    public VisitorConfig getVisitorConfig() {
        return this.visitorConfig;
    }
    public void setAntAppkey(String antAppkey) {
        this.antAppkey = antAppkey;
    }
    public void setAntAppsecret(String antAppsecret) {
        this.antAppsecret = antAppsecret;
    }
    public void setAntPartner(String antPartner) {
        this.antPartner = antPartner;
    }
    public void setRobotState(int robotState) {
        this.robotState = robotState;
    }
    public void setServiceTotal(int serviceTotal) {
        this.serviceTotal = serviceTotal;
    }
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }
    public void setVisitorConfig(VisitorConfig visitorConfig) {
        this.visitorConfig = visitorConfig;
    }
}
