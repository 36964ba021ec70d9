/*
 * Forwards analytics calls to every IEventImpl registered by name, in registration order. Channels
 * are added with addGameEvent, and each lifecycle or event method loops over all of them, so a
 * channel added after initSDK is never initialised. The enum's single INSTANCE makes one shared
 * registry.
 */
package com.renlara.analysis;

import android.app.Activity;
import android.app.Application;

import com.renlara.analysis.bean.PayEvent;
import com.renlara.analysis.impl.IEventImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered analytics channels, by name; every event goes to each of them.
 */
public enum GameEventManager {
    INSTANCE;

    /**
     * LinkedHashMap keeps the order in which channels were first added; adding a name again
     * replaces its channel but keeps its place.
     */
    private final Map<String, IEventImpl> events = new LinkedHashMap<>();

    public void addGameEvent(String name, IEventImpl event) {
        events.put(name, event);
    }

    /**
     * @return the channel registered under the name, null when there is none
     */
    public IEventImpl getGameEventProxy(String name) {
        return events.get(name);
    }

    public void initSDK(Application application, boolean isDebug) {
        // An exception thrown by one channel ends the loop, so the channels after it are not
        // called.
        for (IEventImpl event : events.values()) {
            event.init(application, isDebug);
        }
    }

    public void onCreate(Activity activity) {
        for (IEventImpl event : events.values()) {
            event.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        for (IEventImpl event : events.values()) {
            event.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (IEventImpl event : events.values()) {
            event.onPause(activity);
        }
    }

    public void onEventRegister(String method, String userId) {
        for (IEventImpl event : events.values()) {
            event.onEventRegister(method, userId);
        }
    }

    public void onEventLogin(String method, boolean success) {
        // The short form passes an empty string as userInfo.
        onEventLogin(method, "", success);
    }

    public void onEventLogin(String method, String userInfo, boolean success) {
        for (IEventImpl event : events.values()) {
            event.onEventLogin(method, userInfo, success);
        }
    }

    public void onEventPay(PayEvent payEvent) {
        for (IEventImpl event : events.values()) {
            event.onEventPay(payEvent);
        }
    }

    public void onEventCreateGameRole(String roleId, String roleName) {
        for (IEventImpl event : events.values()) {
            event.onEventCreateGameRole(roleId, roleName);
        }
    }

    public void onEventUpdateLevel(int level) {
        for (IEventImpl event : events.values()) {
            event.onEventUpdateLevel(level);
        }
    }
}
