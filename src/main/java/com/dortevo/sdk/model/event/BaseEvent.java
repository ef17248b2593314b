/*
 * Empty serializable base class shared by the download-result and hide-loading events.
 */
package com.dortevo.sdk.model.event;

import java.io.Serializable;

public class BaseEvent implements Serializable {
    public BaseEvent() {
    }
}
