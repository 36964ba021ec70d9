/*
 * Gathers the device and app state the anti-addiction SDK reports or acts on. That covers the
 * carrier, screen resolution and time zone, whether the app is in the background, and whether a
 * process or service is running. It also keeps the heartbeat interval in one static field shared
 * by all callers, written by setIntervalTime and read by getIntervalTime. getIsp reads through the
 * application context, so ApplicationCache must be initialised before it is called.
 */
package com.renlara.sdk.antiaddict.util;

import android.app.ActivityManager;
import android.content.Context;

import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.antiaddict.provider.ForegroundProvider;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;

/**
 * The anti-addiction SDK's device and app state.
 */
public final class AntiUtil {

    /**
     * Starts at the default so reads before any server value still get a usable interval.
     */
    private static int intervalTime = AntiConfig.DEFAULT_CHECK_TIME;

    private AntiUtil() {
    }

    /**
     * The heartbeat interval in minutes; the default when the server gives none.
     */
    public static void setIntervalTime(int minutes) {
        // Zero or negative minutes fall back to the default: 0 gives the default, 5 gives 5.
        intervalTime = minutes > 0 ? minutes : AntiConfig.DEFAULT_CHECK_TIME;
    }

    public static int getIntervalTime() {
        return intervalTime;
    }

    public static String getIsp() {
        return NetWorkUtil.getNetOperator();
    }

    public static String getResolution() {
        return DeviceUtil.getResolution();
    }

    public static String getClientTZ() {
        return DateUtil.getTz();
    }

    /**
     * No activity of the app is started.
     */
    public static boolean isBackground() {
        // Relies on ForegroundProvider's count of started activities; a count of 0 or below means
        // background.
        return ForegroundProvider.getInstance().getCount() <= 0;
    }

    public static String getProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system can return null instead of a list, which is treated as "not running".
        if (manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares against the running service's full class name, so a simple class name never
            // matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
