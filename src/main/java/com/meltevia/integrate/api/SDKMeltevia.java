/*
 * Process-wide holder, built eagerly, for the integration params, the Application and the game
 * Activity, which MelteviaSDK reads through getInstance. Its application hooks record the
 * Application and forward to PocketSDK. The fields are plain and unguarded, so the Activity is
 * null until setContext runs and again after applicationOnTerminate.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.internal.sdk.PocketSDK;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;

/**
 * The integration layer's state: its params, the application and the game activity; and the
 * application hooks, handed to the channel.
 */
public class SDKMeltevia {

    private static final SDKMeltevia INSTANCE = new SDKMeltevia();

    /**
     * Replaced whole by setSDKParams. The getter returns this same object, so changes made through
     * it are seen by every reader.
     */
    private SDKConfigData params;
    /**
     * Set by applicationInit or applicationOnCreate, whichever runs. The screenshot listener
     * depends on it.
     */
    private Application application;
    /**
     * A strong reference, so the Activity stays reachable until it is replaced or
     * applicationOnTerminate clears it.
     */
    private Activity context;

    private SDKMeltevia() {
    }

    public static SDKMeltevia getInstance() {
        return INSTANCE;
    }

    public SDKConfigData getSDKParams() {
        return params;
    }

    public void setSDKParams(SDKConfigData params) {
        this.params = params;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The game activity, once initSDK ran.
     */
    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void applicationAttachBaseContext(Context base) {
        PocketSDK.getInstance().applicationAttachBaseContext(base);
    }

    public void applicationInit(Application application) {
        this.application = application;
        PocketSDK.getInstance().applicationInit(application);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // The OAID request starts with a null callback, before the channel's onCreate.
        DeviceUtil.getOAID(application, null);
        PocketSDK.getInstance().applicationOnCreate(application);
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    /**
     * The channel has no hook for this; the state is dropped.
     */
    public void applicationOnTerminate(Application application) {
        // Only the activity is cleared; the params and application stay set.
        this.context = null;
    }
}
