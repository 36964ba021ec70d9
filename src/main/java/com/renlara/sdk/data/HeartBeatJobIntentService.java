/*
 * Runs the heartbeat as background work: enqueueWork hands the intent to JobIntentService, and
 * onHandleWork then loops, sleeping and sending. Switch, interval and role info come from
 * SharePreferencesCache and are re-read on every pass, so they can change while the loop runs.
 * RDataFactory's static flags link it to the rest of RData: heartBeatStarted blocks a second loop,
 * and heartBeatResume decides whether a beat is sent.
 */
package com.renlara.sdk.data;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;

/**
 * The RData heartbeat: after the game is entered, a "heart" event with the entered role every
 * heartbeat_interval seconds while the log server's switch is on, skipped while in the background.
 */
public class HeartBeatJobIntentService extends JobIntentService {

    /**
     * JobIntentService needs this same job id on every enqueue for this service.
     */
    private static final int JOB_ID = 0x5244;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, HeartBeatJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A loop is already running, so further enqueued work ends at once.
        if (RDataFactory.heartBeatStarted) {
            return;
        }
        RDataFactory.heartBeatStarted = true;
        try {
            // Checked before every sleep, so storing anything other than "1" stops the loop after
            // the current wait.
            while ("1".equals(SharePreferencesCache.getString(Constants.HEARTBEAT_SWITCH, "0"))) {
                // Seconds, default 60; "30" sleeps 30000 ms, and a non-number ends the loop
                // through the catch.
                long interval = Long.parseLong(SharePreferencesCache.getString(Constants.HEARTBEAT_INTERVAL, "60"));
                Thread.sleep(interval * 1000L);
                // While paused the loop keeps sleeping without sending, so beats resume without
                // restarting the work.
                if (RDataFactory.heartBeatResume) {
                    String info = SharePreferencesCache.getString(Constants.HEARTBEAT_INFO, "{}");
                    RData.getDataInstance().trackEvent(new RDataEvent("heart", JsonUtils.getMapForJson(info)));
                }
            }
        } catch (InterruptedException | NumberFormatException e) {
            RDataFactory.getLogger().error("heartbeat stopped: " + e.getMessage());
        } finally {
            // Cleared on every exit, so a later enqueue can start the loop again.
            RDataFactory.heartBeatStarted = false;
        }
    }
}
