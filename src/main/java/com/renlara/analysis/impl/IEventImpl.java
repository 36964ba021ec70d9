/*
 * Defines the contract every analytics channel implements. A channel gets a one-time init with the
 * Application and the debug flag, then activity lifecycle calls. After that come game events:
 * register, login, pay, role creation, level-up, and free-form custom events carrying a
 * JSONObject.
 */
package com.renlara.analysis.impl;

import android.app.Activity;
import android.app.Application;

import com.renlara.analysis.bean.PayEvent;

import org.json.JSONObject;

/**
 * One analytics channel: what it is told of the game.
 */
public interface IEventImpl {
    void init(Application application, boolean isDebug);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onEventRegister(String method, String userId);

    void onEventLogin(String method, String userInfo, boolean success);

    void onEventPay(PayEvent payEvent);

    void onEventCreateGameRole(String roleId, String roleName);

    void onEventUpdateLevel(int level);

    void onEventCustomDefine(String eventName, JSONObject value);
}
