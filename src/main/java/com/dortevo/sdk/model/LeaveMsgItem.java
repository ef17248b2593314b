/*
 * Gathers the fields of a left message in a plain holder: company code, topic, contact details,
 * name, content, reason, ip and address. Its getters and setters store values as given, so null or
 * empty input passes through unchecked.
 */
package com.dortevo.sdk.model;

@SuppressWarnings("unused, WeakerAccess")
public class LeaveMsgItem {
    /*
    companyCode String 企业号
    topicId long 常规服务编号
    email String 用户邮件
    telephone String 联系电话
    name String 姓名
    content String 留言内容
    reason String 留言原因
    ip String 用户标识
    address String 用户地址
    */
    private String address;
    private String companyCode;
    private String content;
    private String email;
    private String ip;
    private String name;
    private String reason;
    /**
     * The contact number is called telephone here but phone in ChatMessage, so code copying
     * between the two must map the names by hand.
     */
    private String telephone;
    /**
     * A long, so an unset topic reads 0 rather than null; it matches the long topicId used by
     * ChatMessage.
     */
    private long topicId;

    public String getAddress() {
        return this.address;
    }
    public String getCompanyCode() {
        return this.companyCode;
    }
    public String getContent() {
        return this.content;
    }
    public String getEmail() {
        return this.email;
    }
    public String getIp() {
        return this.ip;
    }
    public String getName() {
        return this.name;
    }
    public String getReason() {
        return this.reason;
    }
    public String getTelephone() {
        return this.telephone;
    }
    public long getTopicId() {
        return this.topicId;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
