/*
 * Static logging helpers that forward every message to LogUtils under the single tag AntiLog. The
 * class cannot be instantiated.
 */
package com.renlara.sdk.antiaddict.util;

import com.renlara.sdk.common.utils_base.utils.LogUtils;

public final class AntiLog {
    private static final String TAG = "AntiLog";

    private AntiLog() {
        // Throwing here also blocks construction through reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * 设置debug日志模式
     */
    public static void setDebugLogModel(boolean isDebug) {
        LogUtils.setDebugLogModel(isDebug);
    }

    public static void d(Object object) {
        LogUtils.d(TAG, object);
    }

    public static void i(String className) {
        LogUtils.i(TAG, className);
    }

    public static void e(String e) {
        LogUtils.e(TAG, e);
    }
}
