/*
 * Holds six string fields, cmpcd, curcs, curcsCode, itp, seId and wds, each with a plain getter
 * and setter that neither validates nor copies; every field stays null until its setter runs.
 */
package com.dortevo.sdk.bean;

public class WdsBean {
    private String cmpcd;
    private String curcs;
    private String curcsCode;
    private String itp;
    private String seId;
    private String wds;

    public String getCmpcd() {
        return cmpcd;
    }

    public String getCurcs() {
        return curcs;
    }

    public String getCurcsCode() {
        return curcsCode;
    }

    public String getItp() {
        return itp;
    }

    public String getSeId() {
        return seId;
    }

    public String getWds() {
        return wds;
    }

    public void setCmpcd(String cmpcd) {
        this.cmpcd = cmpcd;
    }

    public void setCurcs(String curcs) {
        this.curcs = curcs;
    }

    public void setCurcsCode(String curcsCode) {
        this.curcsCode = curcsCode;
    }

    public void setItp(String itp) {
        this.itp = itp;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setWds(String wds) {
        this.wds = wds;
    }
}
