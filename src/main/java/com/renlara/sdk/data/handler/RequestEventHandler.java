/*
 * Routes analytics events to the network. init stores the log id and app key in shared
 * preferences, then fetches the server's per-event switches into the shared list
 * RDataFactory.getEventSwitches(), which later gates every event. Each sendPackage call drops
 * events that are switched off. It merges channel info into events that carry "eventType" but no
 * "appId", then starts one AnalysisDataUploadTask per event. init must run before sending so that
 * logId and isDebug hold the configured values; until the switch fetch succeeds, the list may be
 * empty.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;

import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.StringUtils;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.task.AnalysisDataUploadTask;
import com.renlara.sdk.data.task.AnalysisInitTask;

import java.util.ArrayList;
import java.util.List;

public class RequestEventHandler implements IPackageHandler {

    /**
     * Taken from the config in init and passed unchanged to every upload task; it stays 0 until
     * init runs.
     */
    private int logId;

    //调试日志是否开启
    private int isDebug = 0;

    @Override
    public void init(RDataConfig rDataConfig) {
        logId = rDataConfig.getLogId();
        isDebug = rDataConfig.isDebug() ? 1 : 0;
        // AnalysisBaseNetTask.sign reads "appKey" back from here, so init must run before any
        // signed request.
        SharePreferencesCache.putString("logId", String.valueOf(logId));
        SharePreferencesCache.putString("appKey", rDataConfig.getAppKey());
        new AnalysisInitTask(logId, new IBaseCallBack<List<EventSwitch>>() {
            @Override
            public void onSuccess(List<EventSwitch> data) {
                if (data != null && data.size() > 0) {
                    for (EventSwitch event : data) {
                        // The "heart" entry also configures the heartbeat; its interval and on/off
                        // value are stored as strings.
                        if (event.getEventName().equals("heart")) {
                            SharePreferencesCache.putString("heartbeat_interval", String.valueOf(event.getInterval()));
                            SharePreferencesCache.putString("heartbeat_switch", String.valueOf(event.getIsSwitch()));
                        }
                        // Every entry, "heart" included, is appended to the shared list without
                        // clearing it first.
                        RDataFactory.getEventSwitches().add(event);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failure only logs, and the switch list stays as it was.
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisInitTask  request  errorCode\uff1a%s,message:%s", errorCode, message));

            }
        }).execute(new Void[0]);
    }

    /**
     * This overload only logs; it uploads nothing.
     */
    @Override
    public void sendPackage(Context context) {
        RDataFactory.getLogger().debug("RequestEventHandler init cache");
    }

    @Override
    public void sendPackage(Context context, RDataEvent rDataEvent) {
        // A result of 0 means the server switched this event name off; the event is dropped
        // without being cached.
        if (RData.getDataInstance().eventOn(rDataEvent) == 0) {
            RDataFactory.getLogger().debug("event -- %s -- is off ", rDataEvent.getEventName());
            return;
        }

        // Channel info is added only when the event has an "eventType" key and no non-null
        // "appId". Its fields become a map via a JSON round trip, and putAll overwrites same-named
        // keys already in the event value.
        if (rDataEvent.getEventValue().containsKey("eventType") && rDataEvent.getEventValue().get("appId") == null) {
            ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
            if (channelInfo != null) {
                rDataEvent.getEventValue().putAll(JsonUtils.getMapForJson(JsonUtils.toJson(channelInfo)));
            }
        }

        // The task itself decides whether to send the event or cache it in the database; success
        // is ignored here.
        new AnalysisDataUploadTask(context, this.logId, rDataEvent, this.isDebug, new IBaseCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(int errorCode, String message) {
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisTrackEventTask  request  errorCode\uff1a%s,message:%s", errorCode, message));

            }
        }).execute(new Void[0]);
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> rDataEvents) {
        // Each event gets its own upload task; nothing is batched at this level.
        for (RDataEvent event : rDataEvents) {
            sendPackage(context, event);
        }
    }

}
