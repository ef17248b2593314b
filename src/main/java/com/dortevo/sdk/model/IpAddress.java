/*
 * Holds three strings, an ip, an address text and a city code, with plain getters and setters and
 * no parsing or checks; unset values stay null.
 */
package com.dortevo.sdk.model;

public class IpAddress {
    private String addr;
    private String cityCode;
    private String ip;

    public String getAddr() {
        return this.addr;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getIp() {
        return this.ip;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
