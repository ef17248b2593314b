/*
 * Event without fields whose class alone carries the meaning; serializable through BaseEvent.
 */
package com.dortevo.sdk.model.event;

public class HideLoadingEvent extends BaseEvent {
    public HideLoadingEvent() {
    }
}
