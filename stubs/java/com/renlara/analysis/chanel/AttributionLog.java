/*
 * Stand-in for the ad-attribution SDKs (ad services, not rebuilt): the part they share, which logs
 * each event with the values of the channel.
 */
package com.renlara.analysis.chanel;

import android.app.Activity;
import android.app.Application;

import com.renlara.analysis.bean.PayEvent;
import com.renlara.analysis.impl.IEventImpl;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import org.json.JSONObject;

public abstract class AttributionLog implements IEventImpl {
    private final String channel;
    private final String values;

    protected AttributionLog(String channel, String values) {
        this.channel = channel;
        this.values = values;
    }

    private void log(String event) {
        LogUtils.d(channel, event + " [" + values + "]");
    }

    @Override
    public void init(Application application, boolean isDebug) {
        log("init debug=" + isDebug);
    }

    @Override
    public void onCreate(Activity activity) {
        log("onCreate");
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause");
    }

    @Override
    public void onEventRegister(String method, String userId) {
        log("register " + method + " " + userId);
    }

    @Override
    public void onEventLogin(String method, String userInfo, boolean success) {
        log("login " + method + " " + userInfo + " " + success);
    }

    @Override
    public void onEventPay(PayEvent payEvent) {
        log("pay " + payEvent);
    }

    @Override
    public void onEventCreateGameRole(String roleId, String roleName) {
        log("createRole " + roleId + " " + roleName);
    }

    @Override
    public void onEventUpdateLevel(int level) {
        log("updateLevel " + level);
    }

    @Override
    public void onEventCustomDefine(String eventName, JSONObject value) {
        log("custom " + eventName + " " + value);
    }
}
