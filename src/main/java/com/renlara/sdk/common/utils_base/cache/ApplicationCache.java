/*
 * Holds the Application in one process-wide instance, so utilities without a Context of their own
 * can reach one. init must run before any getInstance call. The first init wins and later ones are
 * ignored, so the stored Application never changes.
 */
package com.renlara.sdk.common.utils_base.cache;

import android.app.Application;
import android.content.Context;

import com.renlara.sdk.common.utils_base.exception.Road7Exception;

/**
 * Keeps the Application for code that has no Context of its own.
 */
public class ApplicationCache {

    private static ApplicationCache sInstance;

    private final Application mApplication;

    private ApplicationCache(Application application) {
        mApplication = application;
    }

    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new ApplicationCache(application);
        }
    }

    public static ApplicationCache getInstance() {
        if (sInstance == null) {
            throw new Road7Exception("ApplicationCache.init(Application) never called");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplication;
    }
}
