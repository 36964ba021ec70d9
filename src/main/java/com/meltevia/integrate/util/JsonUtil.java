/*
 * Builds JSON request bodies whose allowed keys are fixed by each static factory. Every instance
 * carries a key whitelist, and setValue adds a pair only when its key is on that list; other keys
 * are logged and dropped. setValue returns the same instance so calls can chain, and toString
 * gives the JSON text. The two device factories fill their objects at once and return the
 * JSONObject itself.
 */
package com.meltevia.integrate.util;

import android.util.Log;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json封装工具
 */
public class JsonUtil {
    /**
     * Whitelist checked by isEnable. jsonName appears only in the rejection log message.
     */
    private final String[] typeArray;
    private final JSONObject object;
    private final String jsonName;

    /**
     * Field names in the request JSON. getDeviceSimpleJson also uses them as lookup keys into
     * SDKConfigData.
     */
    public static final String PACKAGEID = "packageId";
    public final static String CHANNELNAME = "channelName";
    public final static String CHANNELID = "channelId";
    public final static String CHILDCHANNELNAME = "childChannelName";
    public final static String CHILDCHANNELID = "childChannelId";
    public final static String SUBCHANNELNAME = "subChannelName";
    public final static String SUBCHANNELID = "subChannelId";
    public final static String SUBCHANNELNAMENEW = "childChannelNameNew";
    public final static String SUBCHANNELIDNEW = "childChannelIdNew";
    public final static String USERID = "userId";
    public final static String TOKEN = "token";
    public final static String APPID = "appId";
    public final static String APPKEY = "appKey";
    public final static String SDKVERSION = "sdkVersion";
    public final static String EXINFO = "exInfo";
    public final static String DEVICEINFO = "deviceInfo";
    public final static String THIRDAPPID = "thirdAppId";
    public final static String THIRDUSERID = "thirdUserId";
    public final static String TYPE = "type";
    public final static String BINDACCARRAY = "bindAccArray";
    public static final String SDKABSTRACTVERSION="sdkAbstractVersion";
    public static final String MEDIAAPPKEY="mediaAppKey";
    public static final String MEDIACHANNELID="mediaChannelId";
    public static final String LOG_APP_KEY = "logAppKey";
    public final static String CLIENT_ANTI_ADDICTION_FLAG = "clientAntiAddictionFlag";

    public final static String MODEL = "model";
    public final static String OPERATOROS = "operatorOs";
    public final static String DEVICENO = "deviceNo";
    public final static String LOCALMAC = "localMac";
    public final static String ANDROIDID = "androidId";

    public static final String BINDACCTOKEN = "bindAccToken";
    public static final String BINDACCUSERID = "bindAccUserId";
    public final static String GUESTTOKEN = "guestToken";
    public final static String GUESTUSERID = "guestUserId";
    public final static String BINDEXINFO = "bindExInfo";
    public final static String SOURCE = "source";
    public final static String SOURCEID = "sourceId";

    public final static String ENCRYPT_KEY = "encryptKey";
    public final static String LOG_AREA = "logArea";
    public final static String LOG_ID = "logId";
    public final static String TIMESTAMP = "timestamp";

    public final static String DEVICE = "device";
    //游戏url
    public final static String GAME_URL = "gameUrl";

    private JsonUtil(String[] typeArray,String jsonName) {
        this.typeArray = typeArray;
        this.jsonName = jsonName;
        object = new JSONObject();
    }

    /**
     * Always returns this, even when the key is rejected or put throws. A JSONException, such as
     * one from a non-finite number, is only printed.
     */
    public JsonUtil setValue(String type, Object value) {
        try {
            if (isEnable(type)) {
                object.put(type, value);
            } else {
                Log.e("INTEGRATESDK", "the type { "+type +" } is not support in { "+jsonName+" } json !");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    private boolean isEnable(String type) {
        // Linear scan over the whitelist. A null type never matches, because equals(null) is
        // false.
        for(String tempType : typeArray) {
            if(tempType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static JsonUtil getLoginJson() {
        // Login keys only. Setting any other constant, such as SUBCHANNELID, on this instance is
        // logged and ignored.
        String[] types = {PACKAGEID, CHANNELNAME, CHANNELID,USERID, TOKEN, APPID,SDKVERSION, EXINFO, DEVICEINFO,THIRDAPPID, TYPE,SOURCEID,BINDACCARRAY,MEDIAAPPKEY,MEDIACHANNELID};
        return new JsonUtil(types, "getLoginJson");
    }

    public static JSONObject getDeviceSimpleJson() {
        String[] types = {MODEL, OPERATOROS,DEVICENO,LOCALMAC,ANDROIDID};
        JsonUtil json = new JsonUtil(types, "getDeviceSimpleJson");
        DeviceInfo deviceInfo = new DeviceInfo();
        // Each field takes the SDK config value whenever it is non-null, and DeviceInfo otherwise.
        // An empty string from the config still wins, because only null is checked.
        SDKConfigData sdkParams = SDKMeltevia.getInstance().getSDKParams();
        //优先使用配置中的设备数据
        json.setValue(MODEL,sdkParams.getValue(MODEL) != null ? sdkParams.getValue(MODEL):deviceInfo.getModel())
                .setValue(OPERATOROS,sdkParams.getValue(OPERATOROS) != null ? sdkParams.getValue(OPERATOROS):deviceInfo.getOperatorOs())
                .setValue(DEVICENO,sdkParams.getValue(DEVICENO) != null ? sdkParams.getValue(DEVICENO):deviceInfo.getDeviceNo())
                .setValue(LOCALMAC,sdkParams.getValue(LOCALMAC) != null ? sdkParams.getValue(LOCALMAC):deviceInfo.getLocalMac())
                .setValue(ANDROIDID,sdkParams.getValue(ANDROIDID) != null ? sdkParams.getValue(ANDROIDID):deviceInfo.getAndroidId());
        return json.getJsonObject();
    }

    public static JSONObject getDeviceDetailJson() {
        String[] types = {MODEL, OPERATOROS,DEVICENO,LOCALMAC,ANDROIDID};
        // Always uses live DeviceInfo values and never the config. All five keys it sets are
        // whitelisted, so the reused log label is never printed.
        JsonUtil json = new JsonUtil(types, "getDeviceSimpleJson");
        DeviceInfo deviceInfo = new DeviceInfo();
        json.setValue(MODEL,deviceInfo.getModel())
                .setValue(OPERATOROS,deviceInfo.getOperatorOs())
                .setValue(DEVICENO,deviceInfo.getDeviceNo())
                .setValue(LOCALMAC,deviceInfo.getLocalMac())
                .setValue(ANDROIDID,deviceInfo.getAndroidId());
        return json.getJsonObject();
    }

    public static JsonUtil getBindJson() {
        // Keys for binding a guest account to another account.
        String[] types =  {GUESTTOKEN,GUESTUSERID,BINDACCTOKEN, BINDACCUSERID, BINDEXINFO,TYPE};
        return new JsonUtil(types, "bindAccJson");
    }

    private JSONObject getJsonObject() {
        // Returns the internal object itself, so changes made by a caller show up in later
        // toString output.
        return object;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
