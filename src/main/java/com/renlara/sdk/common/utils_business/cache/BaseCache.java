/*
 * Holds one process-wide key/value store for SDK configuration. It is created once by init with
 * the Application and read through getInstance, which throws Road7Exception until init has run.
 * Values go in with put and come out with get, which returns a fallback when the key is absent.
 * The typed getters wrap get with a default for each config key and then cast or parse the stored
 * value.
 */
package com.renlara.sdk.common.utils_business.cache;

import android.app.Application;
import android.content.Context;

import com.renlara.sdk.common.utils_base.exception.Road7Exception;
import com.renlara.sdk.common.utils_business.config.KeyConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * title:全局单例保存Config相关数据
 */

public class BaseCache {

    private static BaseCache sCache;

    private final Application mAppContext;
    private final ConcurrentHashMap<String, Object> mConfigs;
    private final ReentrantLock mLock = new ReentrantLock();

    public Context getApplication() {
        return mAppContext;
    }

    private BaseCache(Application context) {
        mConfigs = new ConcurrentHashMap<>();
        mAppContext = context;
    }


    public static BaseCache getInstance() {
        if (sCache != null) {
            return sCache;
        }
        throw new Road7Exception("get(Context) never called");
    }


    public static BaseCache init(Application context) {
        synchronized (BaseCache.class) {
            if (sCache == null) {
                synchronized (BaseCache.class) {
                    if (sCache == null) {
                        sCache = new BaseCache(context);
                    }
                }
            }
            return sCache;
        }

    }

    /**
     * Null values are dropped, so a key never maps to null and the containsKey check in get can
     * tell an absent key from a set one.
     */
    public void put(String key, Object obj) {
        if (obj == null) {
            return;
        }
        mLock.lock();
        mConfigs.put(key, obj);
        mLock.unlock();
    }

    public Object get(String key, Object failValue) {
        mLock.lock();
        final Object config;
        if (mConfigs.containsKey(key)) {
            config = mConfigs.get(key);
        } else {
            config = failValue;
        }
        mLock.unlock();
        return config;
    }

    public int getAppId() {
        // Parses the stored value's text, so an absent key yields 0 and a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(get(KeyConfig.APP_ID,"0").toString());
    }

    public String getAppKey() {
        // These getters cast the result, so each value stored under these keys must be a String or
        // a ClassCastException follows.
        return (String) get(KeyConfig.APP_KEY,"");
    }

    public String getGameName() {
        return (String)get(KeyConfig.APP_NAME,"");
    }
    public String getPackageId(){
        return (String)get(KeyConfig.PACKAGE_ID,"");
    }
    public String getSdkType(){
        return (String)get(KeyConfig.SDK_TYPE,"1");
    }
    public String getSdkName(){
        return (String)get(KeyConfig.SDK_NAME,"");
    }
    public String getSdkVersion(){
        return (String)get(KeyConfig.SDK_VERSION,"");
    }
    public String getSdkUrl(){
        return (String)get(KeyConfig.SDK_URL,"");
    }
    public String getChannelId(){
        return (String)get(KeyConfig.CHANNEL_ID,"");
    }
    public String getChannelName(){
        return (String)get(KeyConfig.CHANNEL_NAME,"");
    }
    public String getWxPayAppId(){
        return (String)get(KeyConfig.WX_PAY_APP_ID,"");
    }
    /**
     * 是否横屏
     * @return 是否横屏
     */
    public boolean isLandscape(){
        // Returns true when the stored orientation parses to 0, and also when the key is absent,
        // since the fallback is 0.
        return Integer.parseInt(get(KeyConfig.SDK_SCREEN_ORIENTATION, 0).toString()) == 0;
    }
}
