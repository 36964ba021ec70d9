/*
 * Connects the activity lifecycle and trackEvent calls to the three package handlers obtained from
 * RDataFactory. init must run first: it keeps the context every later send uses, fixes the log
 * server base URL, and initialises the request, cache and heartbeat handlers. Live events go
 * straight to the request handler. onResume flushes the cache and raises the heartbeat flag,
 * onPause lowers it, and the other lifecycle calls only log.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;

import java.util.ArrayList;

public class ActivityHandler implements IActivityHandler {

    private Context context;

    @Override
    public void init(RDataConfig config) {
        context = config.getContext();
        // The area's base URL is set first, and a manifest logUrl, if present, is written over it
        // afterwards, so the manifest value is the one later requests such as logcenter/init are
        // built from.
        Constants.setBaseUrl(config.getArea());
        String logUrl = getLogUrl(context);
        if (!TextUtils.isEmpty(logUrl)) {
            Constants.BASE_URL = logUrl;
        }
        RDataFactory.getRequestEventHandler().init(config);
        RDataFactory.getCachePackageHandler().init(config);
        RDataFactory.getHeartbeatPackageHandler().init(config);
    }

    /**
     * The manifest's setting "logUrl" points the log server elsewhere; null without it.
     */
    private static String getLogUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("logUrl");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void trackEvent(RDataEvent event) {
        RDataFactory.getRequestEventHandler().sendPackage(context, event);
    }

    @Override
    public void trackEvent(ArrayList<RDataEvent> events) {
        // Passes on a shallow copy, so later adds or removes on the caller's list don't reach the
        // handler.
        RDataFactory.getRequestEventHandler().sendPackage(context, new ArrayList<>(events));
    }

    @Override
    public void onCreate() {
        RDataFactory.getLogger().debug("onCreate");
    }

    @Override
    public void onStart() {
        RDataFactory.getLogger().debug("onStart");
    }

    @Override
    public void onResume() {
        RDataFactory.getCachePackageHandler().sendPackage(context);
        RDataFactory.getHeartbeatPackageHandler().sendPackage(context);
    }

    @Override
    public void onPause() {
        // Only the shared flag changes here; onResume's heartbeat sendPackage sets it back to
        // true.
        RDataFactory.heartBeatResume = false;
    }

    @Override
    public void onStop() {
        RDataFactory.getLogger().debug("onStop");
    }

    @Override
    public void onDestroy() {
        RDataFactory.getLogger().debug("onDestroy");
    }
}
