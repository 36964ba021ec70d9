/*
 * Turns the application's manifest meta-data into an SDKConfigData through one shared instance
 * built when the class loads. Every meta-data key becomes an entry whose value is the
 * String.valueOf form of what the Bundle holds.
 */
package com.meltevia.integrate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

/**
 * Reads the SDK config from the manifest.
 */
public class ComponentFactory {

    /**
     * Built eagerly with the class, so getInstance needs no lazy or locking logic.
     */
    private static final ComponentFactory INSTANCE = new ComponentFactory();

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The application's meta-data, each value as a String (numbers arrive as Integer).
     */
    public SDKConfigData getSDKConfigData(Context context) {
        SDKConfigData data = new SDKConfigData();
        try {
            // GET_META_DATA is required, or metaData comes back null. With no meta-data at all the
            // caller gets an empty SDKConfigData, not null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // String.valueOf turns an Integer 5 into "5" and a null value into "null", so
                    // every stored value is a non-null String.
                    data.put(key, String.valueOf(metaData.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the caller still receives the data, empty in
            // that case.
            LogUtils.e(e.getMessage());
        }
        return data;
    }
}
