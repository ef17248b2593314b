package com.dortevo.sdk.model;

/**
 * Reply of the room lookup.
 */
public class GetRoomIdBean extends ResponseItem {
}
