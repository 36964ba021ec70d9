/*
 * Keeps one process-wide instance each of the logger, the activity handler, three package handlers
 * and the event-switch list. Each is created on the first call to its getter, and later calls
 * return the same object. The three IPackageHandler getters differ only in the class they build:
 * request, cache or heartbeat. The public volatile flags heartBeatStarted and heartBeatResume are
 * static state that callers read and write directly, and volatile makes each write visible to
 * other threads.
 */
package com.renlara.sdk.data.factory;

import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.handler.ActivityHandler;
import com.renlara.sdk.data.handler.CacheDataHandler;
import com.renlara.sdk.data.handler.HeartBeatHandler;
import com.renlara.sdk.data.handler.RequestEventHandler;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.ILogger;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class RDataFactory {
    private static ILogger logger;
    private static List<EventSwitch> eventSwitches;
    /**
     * Defaults to false. It has no accessors, so code uses the field itself.
     */
    public static volatile boolean heartBeatStarted;
    public static volatile boolean heartBeatResume;
    private static IActivityHandler activityHandler;
    private static IPackageHandler requestEventHandler;
    private static IPackageHandler cachePackageHandler;
    private static IPackageHandler heartbeatPackageHandler;

    public static ILogger getLogger() {
        // The first call builds a Logger, and the field keeps that instance from then on.
        if (null == logger) {
            logger = new Logger();
        }
        return logger;
    }

    public static IActivityHandler getActivityHandler() {
        if (null == activityHandler) {
            activityHandler = new ActivityHandler();
        }
        return activityHandler;
    }

    public static IPackageHandler getRequestEventHandler() {
        if (null == requestEventHandler) {
            requestEventHandler = new RequestEventHandler();
        }
        return requestEventHandler;
    }

    public static IPackageHandler getCachePackageHandler() {
        if (null == cachePackageHandler) {
            cachePackageHandler = new CacheDataHandler();
        }
        return cachePackageHandler;
    }

    /**
     * Its handler is a separate object from the request and cache handlers, although all three
     * share the IPackageHandler type.
     */
    public static IPackageHandler getHeartbeatPackageHandler() {
        if (null == heartbeatPackageHandler) {
            heartbeatPackageHandler = new HeartBeatHandler();
        }
        return heartbeatPackageHandler;
    }

    /**
     * Returns the list itself, not a copy, so switches one caller adds are seen by every later
     * caller.
     */
    public static List<EventSwitch> getEventSwitches() {
        if (null == eventSwitches) {
            eventSwitches = new ArrayList<>();
        }
        return eventSwitches;
    }
}
