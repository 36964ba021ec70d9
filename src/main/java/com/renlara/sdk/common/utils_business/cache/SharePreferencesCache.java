/*
 * Gives static access to the SDK's single SharedPreferences file. An instance built with the
 * Application must call init once. Only after that do the static getters and putters work, since
 * they all use the field init sets.
 */
package com.renlara.sdk.common.utils_business.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the SDK in one SharedPreferences file, set up once at application start.
 */
public class SharePreferencesCache {

    /**
     * Null until init runs, so any read or write before then throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    private final Application mApplication;

    public SharePreferencesCache(Application application) {
        mApplication = application;
    }

    public void init() {
        sPreferences = mApplication.getSharedPreferences("road7_sdk_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply returns at once and writes in the background; putStringReturn is for callers that
        // must know the value was stored.
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * @return whether the value was written
     */
    public static boolean putStringReturn(String key, String value) {
        // commit writes synchronously on the calling thread and returns false when the write
        // fails.
        return sPreferences.edit().putString(key, value).commit();
    }
}
