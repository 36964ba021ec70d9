/*
 * Builds this layer's tracking events and hands them to RData's trackEvent. Status events and the
 * enter-game event start from the channel info in RData's config, turned into a map, then add a
 * status or the role's fields. trackDataEvent sends a prebuilt event in its transformed form.
 * absInitNetStart instead records a startup process node.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.analysis.startup.SDKProcessEventHelper;
import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.meltevia.integrate.bean.RoleParams;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.base.BaseDataEvent;

import java.util.Map;

/**
 * The integration layer's tracking points, sent through RData.
 */
public class LogPoints {

    private LogPoints() {
    }

    public static void trackDataEvent(BaseDataEvent event) {
        RData.getDataInstance().trackEvent(event.transform());
    }

    public static void absInitNetStart() {
        SDKProcessEventHelper.initProcess(StartUpProcessNode.INIT_ABSTRACT);
    }

    public static void absInitSuccess() {
        trackStatus("abstract_init", 1);
    }

    public static void absInitFail() {
        trackStatus("abstract_init", 0);
    }

    /**
     * An event with a status: 1 success or allowed, 0 failed or forbidden, 2 check started.
     */
    public static void trackStatus(String eventName, int status) {
        Map<String, Object> value = channelValues();
        // status overwrites any channel-info field of the same name.
        value.put("status", status);
        RData.getDataInstance().trackEvent(new RDataEvent(eventName, value));
    }

    /**
     * The game entered with a role: abstract_entergame, which also starts the RData heartbeat.
     */
    public static void enterGame(RoleParams role) {
        Map<String, Object> value = channelValues();
        if (role != null) {
            // The role is converted to JSON and then to a map, so its fields join the channel
            // fields and win on a name clash.
            value.putAll(JsonUtils.string2Map(JsonUtils.toJson(role)));
        }
        RData.getDataInstance().trackEvent(new RDataEvent("abstract_entergame", value));
    }

    private static Map<String, Object> channelValues() {
        // A missing data config and a config without channel info both fall back to parsing "{}",
        // so events still go out with only their own values.
        ChannelInfo info = RData.getDataInstance().getDataConfig() == null ? null
                : RData.getDataInstance().getDataConfig().getChannelInfo();
        return JsonUtils.string2Map(info == null ? "{}" : JsonUtils.toJson(info));
    }
}
