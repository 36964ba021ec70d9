/*
 * Pairs an event name with its value map; the map is stored and returned as given, not copied, so
 * changes by the caller show through.
 */
package com.renlara.sdk.data.bean;

import java.util.Map;

/**
 * An event as it is sent: a name and its values.
 */
public class RDataEvent {
    private final String eventName;
    private final Map<String, Object> eventValue;

    public RDataEvent(String eventName, Map<String, Object> eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getEventValue() {
        return eventValue;
    }
}
