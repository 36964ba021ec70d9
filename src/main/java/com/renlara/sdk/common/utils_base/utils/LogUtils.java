/*
 * Wraps android.util.Log behind one static debug switch. Every method ends in d, i or e, which
 * check the switch before logging, and messages become text through String.valueOf, so null prints
 * as "null". Nothing appears until setDebugLogModel(true) is called.
 */
package com.renlara.sdk.common.utils_base.utils;

import android.util.Log;

/**
 * The SDK's log: silent unless the debug switch is on.
 */
public class LogUtils {

    private static final String TAG = "Road7SDK";

    private static boolean sDebug = false;

    private LogUtils() {
    }

    public static void setDebugLogModel(boolean debug) {
        sDebug = debug;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void json(String json) {
        json(TAG, json);
    }

    public static void json(String tag, String json) {
        // Logs the JSON text as given, at debug level, without pretty-printing.
        d(tag, json);
    }

    /**
     * A separator line.
     */
    public static void print() {
        d(TAG, "--------------------------------");
    }

    public static void print(String key, String value) {
        print(TAG, key, value);
    }

    public static void print(String tag, String key, String value) {
        // Key "uid" and value "42" log "uid = 42" at debug level.
        d(tag, key + " = " + value);
    }
}
