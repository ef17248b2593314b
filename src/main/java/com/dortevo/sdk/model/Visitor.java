/*
 * Holds the visitor id from the server's reply, read and written through one getter and setter.
 */
package com.dortevo.sdk.model;

/*
{"result":1,"visitorId":"..."}
 */
public class Visitor extends ResponseItem {
    private String visitorId;

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }
}
