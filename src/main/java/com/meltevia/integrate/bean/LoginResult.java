/*
 * Collects a login's token, user id, way, type and extra info through setters. toJsonString merges
 * them with values from the SDK config held by SDKMeltevia and with device data from JsonUtil.
 * SDKHelper passes this object through PocketSDK's login step before the game receives anything.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;

/**
 * A finished login, as the game receives it.
 */
public class LoginResult {
    private String token;
    /**
     * Written under the TYPE key of the login JSON, not under a key of its own.
     */
    private int loginWay;
    private String userId;
    private int userType;
    private String exInfo;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    /**
     * In this channel the platform's game user id is the channel's user id.
     */
    public String getChannelUserId() {
        return userId;
    }

    /**
     * The login JSON: this result, the config's app and channel, and the device.
     */
    public String toJsonString() {
        // SDKMeltevia's config must exist when this runs; a key absent from it comes back from
        // getValue as null and is passed on as null.
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        return JsonUtil.getLoginJson()
                .setValue(JsonUtil.PACKAGEID, config.getValue(JsonUtil.PACKAGEID))
                .setValue(JsonUtil.CHANNELNAME, config.getValue(JsonUtil.CHANNELNAME))
                .setValue(JsonUtil.CHANNELID, config.getValue(JsonUtil.CHANNELID))
                .setValue(JsonUtil.APPID, config.getValue(JsonUtil.APPID))
                .setValue(JsonUtil.SDKVERSION, config.getValue(JsonUtil.SDKVERSION))
                .setValue(JsonUtil.SOURCEID, config.getValue(JsonUtil.SOURCEID))
                .setValue(JsonUtil.USERID, userId)
                .setValue(JsonUtil.TOKEN, token)
                .setValue(JsonUtil.TYPE, loginWay)
                .setValue(JsonUtil.EXINFO, exInfo)
                .setValue(JsonUtil.DEVICEINFO, JsonUtil.getDeviceSimpleJson())
                .toString();
    }
}
