/*
 * Starts and stops HeartBeatService for the foreground tracker. startService needs the SDK to
 * already hold both user and role info. It serializes both to JSON and adds them as intent extras
 * under ANTI_USER_INFO and ANTI_ROLE_INFO, which HeartBeatService parses back on each beat.
 * stopService acts only when AntiUtil reports the service running. Exceptions inside either method
 * are logged, not thrown.
 */
package com.renlara.sdk.antiaddict.service;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class AntiHolder {

    /**
     * 用户信息
     */
    public static final String ANTI_USER_INFO = "AntiUserInfo";

    /**
     * 角色信息
     */
    public static final String ANTI_ROLE_INFO = "AntiRoleInfo";

    /**
     * 限制new
     */
    private AntiHolder() {
    }

    /**
     * 启动心跳服务
     *
     * @param activity 上下文对象
     */
    public static void startService(Activity activity) {
        if (activity == null) {
            return;
        }
        final Class<? extends Service> mService = HeartBeatService.class;
        try {
            AntiUserInfo antiUserInfo = Road7AntiAddictSDK.getInstance().getAntiUserInfo();
            // A missing user or role returns here, which also skips the component enabling at the
            // end; no heartbeat runs until both are set and another start arrives.
            if (antiUserInfo == null) {
                AntiLog.d("antiUserInfo is null");
                return;
            }
            AntiRoleInfo antiRoleInfo = Road7AntiAddictSDK.getInstance().getRoleInfo();
            if (antiRoleInfo == null) {
                AntiLog.d("antiRoleInfo is null");
                return;
            }
            // Stopping any running instance first means the new extras reach a fresh service whose
            // TimerTask is not yet scheduled; a java.util.TimerTask can be scheduled only once.
            stopService(activity);
            Intent intent = new Intent(activity, mService);
            intent.putExtra(ANTI_USER_INFO, JsonUtils.toJson(antiUserInfo));
            intent.putExtra(ANTI_ROLE_INFO, JsonUtils.toJson(antiRoleInfo));
            activity.startService(intent);
            AntiLog.d("启动心跳服务");
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }

        // Runs after a successful start and also after a caught exception, but not after the early
        // returns above; DONT_KILL_APP keeps the process alive while the component is enabled.
        activity.getPackageManager().setComponentEnabledSetting(
                new ComponentName(activity.getPackageName(), mService.getName()),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * 停止心跳服务
     *
     * @param activity 上下文对象
     */
    public static void stopService(Activity activity) {
        final Class<? extends Service> mService = HeartBeatService.class;
        try {
            // Check whether the Service is running
            final String mServiceCanonicalName = mService.getCanonicalName();
            // A null activity makes this a no-op; the running check compares against the class's
            // canonical name.
            if (activity != null && AntiUtil.isServiceRunning(activity, mServiceCanonicalName)) {
                activity.stopService(new Intent(activity, mService));
                AntiLog.d("停止心跳服务");
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }

    }
}
