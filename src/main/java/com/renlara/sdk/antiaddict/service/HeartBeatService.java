/*
 * Heartbeat service that uses one interval in minutes from AntiUtil as both the first delay and
 * the period. On each tick, unless the app is in the background, it rebuilds the user and role
 * from the start intent's JSON extras and runs a HeartBeatTask with that interval.
 */
package com.renlara.sdk.antiaddict.service;

import android.content.Intent;

import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.service.base.BaseHeartBeatService;
import com.renlara.sdk.antiaddict.task.HeartBeatTask;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;

public class HeartBeatService extends BaseHeartBeatService {

    // 设置心跳间隔时间（单位：分钟）
    private final int heartBeatTime = AntiUtil.getIntervalTime();

    @Override
    public void onStartService() {
        AntiLog.d("onStartService()");
    }

    @Override
    public long getDelayExecutedMillis() {
        // 延迟执行的时间，定义为多延迟一个心跳间隔时间再执行
        AntiLog.d("心跳延迟时间：" + heartBeatTime + "分钟");
        // Minutes to milliseconds: an interval of 5 gives 5 * 60 * 1000 = 300000, so the first
        // beat comes one full interval after the service starts.
        return heartBeatTime * 60 * 1000L;
    }

    @Override
    public long getHeartBeatMillis() {
        // 设置心跳间隔时间
        AntiLog.d("心跳间隔时间：" + heartBeatTime + "分钟");
        // A result of zero or less makes the base class skip scheduling, so no beat ever runs.
        return heartBeatTime * 60 * 1000L;
    }


    @Override
    public void onHeartBeat(Intent intent) {
        // Runs on the Timer thread; when this is true only this tick is skipped and the timer
        // keeps firing.
        if (AntiUtil.isBackground()) {
            AntiLog.d("后台运行，跳过此次上报");
            return;
        }
        // The extras are parsed again on every tick, so each beat reports the user and role from
        // the intent that started the service.
        AntiUserInfo antiUserInfo = JsonUtils.fromJson(intent.getStringExtra(AntiHolder.ANTI_USER_INFO), AntiUserInfo.class);
        AntiRoleInfo antiRoleInfo = JsonUtils.fromJson(intent.getStringExtra(AntiHolder.ANTI_ROLE_INFO), AntiRoleInfo.class);
        AntiLog.d("心跳上报：" + DateUtil.getCurrentTimeFormat());
        new HeartBeatTask(antiUserInfo, antiRoleInfo, heartBeatTime).execute();
    }

    @Override
    public void onStopService() {
        AntiLog.d("onStopService()");
    }
}
