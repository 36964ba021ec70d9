/*
 * Builds the periodic heartbeat report. The request holds the common base fields, extra device,
 * carrier and time zone details, and an eventName of heart. Its eventValue is a JSON string
 * holding the app ids, the interval and, when present, the user's channel details and the role
 * details. The constructor passes no dialog and no callback. getParams signs the finished map, and
 * getUrl targets the data report path under the configured base URL.
 */
package com.renlara.sdk.antiaddict.task;

import android.os.Build;

import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class HeartBeatTask extends AntiBaseNetTask<Object> {
    private final AntiUserInfo antiUserInfo;
    private final AntiRoleInfo antiRoleInfo;
    /**
     * The caller sets the unit of this interval. It is copied unchanged into the eventValue JSON.
     */
    private final int interval;

    public HeartBeatTask(AntiUserInfo antiUserInfo, AntiRoleInfo antiRoleInfo, int interval) {
        super(null, null);
        this.antiUserInfo = antiUserInfo;
        this.antiRoleInfo = antiRoleInfo;
        this.interval = interval;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        // Every heartbeat-specific field sits in this block, including the nested event value.
        if (mInitAntiParam != null) {
            params.put("isDebug", mInitAntiParam.isDebug() ? 1 : 0);
            params.put("isp", AntiUtil.getIsp());
            params.put("brand", Build.BRAND);
            params.put("manufacturer", Build.MANUFACTURER);
            params.put("resolution", AntiUtil.getResolution());
            params.put("antiAddictionVersion", "1.1.1.0");
            params.put("clientTZ", AntiUtil.getClientTZ());
            // clientStamp holds epoch milliseconds, while clientTime from the base map is a
            // formatted string.
            params.put("clientStamp", System.currentTimeMillis());
            params.put("dataSource", 1);

            Map<String, Object> eventValueMap = new HashMap<>();
            eventValueMap.put("appId", mInitAntiParam.getAppId());
            eventValueMap.put("packageId", mInitAntiParam.getPackageId());
            eventValueMap.put("interval", interval);
            params.put("eventName", "heart");
            // The nested map is sent as a single JSON string field rather than as separate request
            // fields.
            params.put("eventValue", getEventValue(eventValueMap));

        }
        // Signing comes last so that the signature covers every field added above.
        sign(params);
        return params;
    }

    /**
     * Fills the given map in place with the user fields and then the role fields, skipping each
     * block when its object is null. It returns the map as JSON. With both objects null, the JSON
     * holds only appId, packageId and interval.
     */
    private String getEventValue(Map<String, Object> eventValueMap) {
        if (antiUserInfo != null) {
            eventValueMap.put("channelId", antiUserInfo.getChannelId());
            eventValueMap.put("channelName", antiUserInfo.getChannelName());
            eventValueMap.put("channelUserId", antiUserInfo.getChannelUserId());
            eventValueMap.put("childChannelId", antiUserInfo.getChildChannelId());
            eventValueMap.put("childChannelName", antiUserInfo.getChildChannelName());
            eventValueMap.put("subChannelId", antiUserInfo.getSubChannelId());
            eventValueMap.put("subChannelName", antiUserInfo.getSubChannelName());
            eventValueMap.put("thirdUserId", antiUserInfo.getThirdUserId());
            eventValueMap.put("verifiedAges", antiUserInfo.getAge());
        }
        if (antiRoleInfo != null) {
            eventValueMap.put("roleId", antiRoleInfo.getRoleId());
            eventValueMap.put("roleName", antiRoleInfo.getRoleName());
            eventValueMap.put("level", antiRoleInfo.getLevel());
            eventValueMap.put("vipLevel", antiRoleInfo.getVipLevel());
            eventValueMap.put("gameZoneId", antiRoleInfo.getGameZoneId());
        }
        return JsonUtils.toJson(eventValueMap);
    }

    @Override
    public String getUrl() {
        return mInitAntiParam.getBaseUrl() + "antiaddiction-service/road7/anti/addiction/data/report";
    }
}
