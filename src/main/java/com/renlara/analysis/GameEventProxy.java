/*
 * Forwards every analytics call, unchanged and in the same order, to the one channel helper it
 * wraps, so the manager can hold every channel as the same IEventImpl type. It keeps no state of
 * its own and adds no checks. The channel therefore sees exactly the arguments and call order the
 * caller uses, and any exception the channel throws reaches the caller.
 */
package com.renlara.analysis;

import android.app.Activity;
import android.app.Application;

import com.renlara.analysis.bean.PayEvent;
import com.renlara.analysis.impl.IEventImpl;

import org.json.JSONObject;

/**
 * The manager's handle on one channel's helper.
 */
public class GameEventProxy implements IEventImpl {

    /**
     * Set once in the constructor and never replaced; a null here would only fail at the first
     * forwarded call.
     */
    private final IEventImpl event;

    public GameEventProxy(IEventImpl event) {
        this.event = event;
    }

    @Override
    public void init(Application application, boolean isDebug) {
        event.init(application, isDebug);
    }

    @Override
    public void onCreate(Activity activity) {
        event.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        event.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        event.onPause(activity);
    }

    @Override
    public void onEventRegister(String method, String userId) {
        event.onEventRegister(method, userId);
    }

    @Override
    public void onEventLogin(String method, String userInfo, boolean success) {
        event.onEventLogin(method, userInfo, success);
    }

    @Override
    public void onEventPay(PayEvent payEvent) {
        event.onEventPay(payEvent);
    }

    @Override
    public void onEventCreateGameRole(String roleId, String roleName) {
        event.onEventCreateGameRole(roleId, roleName);
    }

    @Override
    public void onEventUpdateLevel(int level) {
        event.onEventUpdateLevel(level);
    }

    @Override
    public void onEventCustomDefine(String eventName, JSONObject value) {
        event.onEventCustomDefine(eventName, value);
    }
}
