/*
 * No setters or constructor, so a plain new instance holds a null name and 0 for both ints, which
 * reads as off.
 */
package com.renlara.sdk.data.bean;

/**
 * Whether the log server takes an event (isSwitch 1 on, 0 off); for "heart", its interval in seconds.
 */
public class EventSwitch {
    private String eventName;
    private int isSwitch;
    private int interval;

    public String getEventName() {
        return eventName;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public int getInterval() {
        return interval;
    }
}
