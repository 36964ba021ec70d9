/*
 * Fetches the SDK's remote configuration at startup. init tags the request with appId and
 * packageId, mergeMap adds device, channel and time fields plus an MD5 sign, and connectNet posts
 * the request asynchronously, retrying on failure. parse decrypts the reply and builds a new
 * config with local channel and version values laid over the server's, then installs it in both
 * this class and SDKMeltevia. It then either launches an update activity or reports success or
 * failure to the stored GameInitCallBack. The retry count, callback and config are static and
 * shared by all calls.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.meltevia.integrate.util.DeviceUtil;
import com.meltevia.integrate.util.Json2configdata;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;
import com.meltevia.integrate.util.RSACoder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadServer {
    /**
     * Read once when the class loads, then replaced by parse after a successful reply, so later
     * reads see the server config.
     */
    private static SDKConfigData params = SDKMeltevia.getInstance().getSDKParams();//获得CP提供的参数
    private DownloadServer() {
    }

    /**
     * Retries made so far; reset to 0 only when the limit is reached.
     */
    private static int count = 0;
    public static GameInitCallBack callBack;

    //请求下载参数
    private static void mergeMap(final Activity context, String urlString, Map<String, Object> map) {

        // 0 on Wi-Fi, 1 for any other connection.
        map.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);//网络状态
        map.put("model", Build.MODEL);//机型型号
        map.put("operatorOs", DeviceUtil.getOperatorOs());//运营商
        map.put("deviceNo", DeviceUtil.getImei());//设备编号
        map.put("device", DeviceUtil.getAndroidId());//机器码
        map.put("version", DeviceUtil.getVersion());//手机系统版本
        map.put("sdkVersion", params.getValue("sdkVersion"));//sdk版本
        map.put("source", 1);//平台类型 android固定1
        String sdkAbstractVersion = params.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null){
            map.put("sdkAbstractVersion", sdkAbstractVersion);//sdk抽象版本
        }
        // 如果在清单文件定义了子渠道，那么这里获取到，那么添加到params
        String cId = params.getValue("childChannelId");
        String cName = params.getValue("childChannelName");
        if (!TextUtils.isEmpty(cId)) {
            map.put("childChannelId", cId);
        }

        if (!TextUtils.isEmpty(cName)) {
            map.put("childChannelName", cName);
        }

        // 如果在清单文件定义了子渠道，那么这里获取到，那么添加到params
        String subC_id = params.getValue("subChannelId");
        String subC_name = params.getValue("subChannelName");

        if (!TextUtils.isEmpty(subC_id)) {
            map.put("subChannelId", subC_id);
        }

        if (!TextUtils.isEmpty(subC_name)) {
            map.put("subChannelName", subC_name);
        }

        // 客户端时间
        map.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));//客户端的时间
        // Epoch milliseconds, also folded into the sign.
        map.put("timestamp", System.currentTimeMillis());//与服务器协商的时间戳
        map.put("packageName", DeviceUtil.getPackageName());//应用包名
        map.put("isp", NetWorkUtil.getNetOperator(context));//运营商
        map.put("resolution", DeviceUtil.getResolution(context));//手机分辨率 格式：720*1280
        map.put("tz", DateUtil.getTz());//时区 例：东八区 +8
        map.put("brand", Build.BRAND);//品牌名称
        map.put("manufacturer", Build.MANUFACTURER);//制造商
        //数字签名
        map.put("sign", CryptogramUtil.encryptMD5("" + map.get("packageId") + map.get("timestamp") + map.get("source") + map.get("appId") + params.getValue("appKey")));

        // The sign is the MD5 of packageId, timestamp, source, appId and appKey joined as text,
        // and the leading string literal makes + concatenate rather than add. It relies on init
        // having put appId and packageId, e.g. packageId 12, source 1 and appId 5 give "12" +
        // timestamp + "1" + "5" + appKey.
        connectNet(context, urlString, map);
    }


    /**
     * 联网
     */
    private static void connectNet(final Activity context, final String urlString, final Map<String, Object> map) {
        HttpConnectionUtil.asyncConnect(context, urlString, map, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onComplete(final String result) {
                // The result arrives through the callback, so parsing is moved onto the UI thread,
                // where the game callbacks are raised.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parse(context, result);
                    }
                });
            }

            @Override
            public void onFault(String error) {
                LogUtils.e("Integrate SDK init Fail msg:" + error);
                // Retries reuse the same map, so the timestamp and sign stay those of the first
                // attempt.
                retryConnect(context, urlString, map, error);
            }
        });
    }

    /**
     * 重新尝试连接
     */
    private static void retryConnect(final Activity context, String urlString, Map<String, Object> map, String error) {

        // Allows up to 10 retries after the first attempt, 11 requests in all. After that the
        // counter is reset so a later init gets a full set, and the failure is reported through
        // SDKHelper.
        if (count < 10) {
            ++count;
            connectNet(context, urlString, map);
        } else {
            count = 0;
            SDKHelper.initFail(111101, error);
            LogPoints.absInitFail();
        }
    }

    /**
     * 请求参数
     */
    public static void init(Activity context, String initUrl, String appId, String packageId, GameInitCallBack callBack) {
        DownloadServer.callBack = callBack;
        // A stand-alone game reports success at once and sends no request.
        if (appId.equals("-1")) { // appId=-1 代表是单机，直接回调初始化成功
            callBack.initSuccess();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // parseInt throws NumberFormatException for a non-numeric id, before any request is made.
        map.put("appId", Integer.parseInt(appId));
        map.put("packageId", Integer.parseInt(packageId));

        LogPoints.absInitNetStart();
        mergeMap(context, initUrl + "config-abstract/abstract/config/init", map);
    }


    /**
     * 返回来的数据的处理
     * 数据格式：{code:200,data:{xx,xxx,xxx,xxxxxx}}
     */
    public static void parse(Activity context, String result) {
        try {
            //获取解密
            String json = RSACoder.decrypt(result, params.getValue("encryptKey"));
            JSONObject obj = new JSONObject(json);
            LogUtils.e(obj.toString());
            int code = obj.getInt("code");
            //成功，200
            if (code == 200) {
                //返回的data值
                String data = obj.optString("data");
                JSONObject dataObject = new JSONObject(data);
                String configInfo = dataObject.optString("configInfo");
                SDKConfigData  configData = new Json2configdata().parse(SDKMeltevia.getInstance().getSDKParams(), configInfo);
                //配置信息
                SDKConfigData xml_config = ComponentFactory.getInstance().getSDKConfigData(context);
                // sourceId is always copied from the local config. The channel and version keys
                // below are copied only when non-empty, so otherwise the server's values stay.
                configData.put("sourceId", xml_config.getValue("sourceId"));

                String childChannelId = xml_config.getValue("childChannelId");
                if (!TextUtils.isEmpty(childChannelId)) {
                    configData.put("childChannelId", childChannelId);//子渠道id
                }
                String childChannelName = xml_config.getValue("childChannelName");
                if (!TextUtils.isEmpty(childChannelName)) {
                    configData.put("childChannelName", childChannelName);//子渠道名称
                }
                String subChannelId = xml_config.getValue("subChannelId");
                if (!TextUtils.isEmpty(subChannelId)) {
                    configData.put("subChannelId", subChannelId);//分支渠道id
                }
                String subChannelName = xml_config.getValue("subChannelName");
                if (!TextUtils.isEmpty(subChannelName)) {
                    configData.put("subChannelName", subChannelName);//分支渠道名称
                }

                String sdkAbstractVersion = xml_config.getValue("sdkAbstractVersion");
                if (!TextUtils.isEmpty(sdkAbstractVersion)) {
                    configData.put("sdkAbstractVersion", sdkAbstractVersion);
                }

                String mSdkVersion = xml_config.getValue("sdkVersion");
                if (!TextUtils.isEmpty(mSdkVersion)) {
                    configData.put("sdkVersion", mSdkVersion);
                }

                // Both references are replaced: this class reads the static params, other code
                // reads SDKMeltevia, and channelName below must come from the new config.
                params = configData;
                SDKMeltevia.getInstance().setSDKParams(configData);

                //更新的info
                String updateInfo = dataObject.optString("updateInfo");
                JSONObject updateObject = new JSONObject(updateInfo);
                int type = updateObject.optInt("updateWay");
                String path = updateObject.optString("updatePath");
                String gameVersion = updateObject.optString("versionName");
                String localVersion = DeviceUtil.getVersion();
                String channel = params.getValue("channelName");
                String advChannel = params.getValue("advChannel");
                // E.g. a channelName of a and an advChannel of b give a_b.apk.
                String filename = channel + "_" + advChannel + ".apk";

                // Ways 3 and 4 both launch the update only when the server version is newer; way
                // 0, an equal or older version, or any other value falls through to success.
                if (type == 0) {
                    //更新类型（0:无更新，3:版本相同从头下载,路径不同，4：不用从头下载） 路径有区别，那么，下载下来会覆盖
                } else if (type == 3) {
                    if (isNewerVersion(gameVersion, localVersion)) {//当服务器的游戏版本高于本地的游戏版本
                        startUpdate(type, path, filename);
                        // Returning here skips initSuccess; the update activity takes over.
                        return;
                    }
                } else if (type == 4) {
                    if (isNewerVersion(gameVersion, localVersion)) {//当服务器的游戏版本高于本地的游戏版本
                        startUpdate(type, path, filename);
                        return;
                    }
                }

                // Reached from connectNet, parse already runs on the UI thread, and runOnUiThread
                // then runs the callback at once.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.initSuccess();
                    }
                });
                LogPoints.absInitSuccess();
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.initFail(111102, "sdk server code is"+code);
                    }
                });
                LogPoints.absInitFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This path reports through SDKHelper rather than the stored callback and records no
            // LogPoints failure.
            SDKHelper.initFail(111101, e.toString());
        }
    }
    private static void startUpdate(int type, String path, String filename) {
        // Uses the context held by SDKMeltevia rather than the Activity passed to parse.
        Intent intent = new Intent(SDKMeltevia.getInstance().getContext(), UpdateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("updatePath", path);
        intent.putExtra("fileName", filename);
        SDKMeltevia.getInstance().getContext().startActivity(intent);
    }

    /**
     * 比较版本号的大小
     * @param serverVersion  服务器版本号
     * @param localVersion   本地版本号
     * @return  boolean  true：远程版本比较大 false：偏小
     */
    public static boolean isNewerVersion(String serverVersion, String localVersion) {
        //逐段比较，数字段按数值
        String[] server = serverVersion.split("\\.");
        String[] local = localVersion.split("\\.");
        for (int i = 0; i < server.length && i < local.length; i++) {
            // Segments of 1 to 18 digits on both sides fit in a long and compare by value, so 1.10
            // beats 1.9; anything else compares as text, so "2a" beats "10" because '2' sorts
            // after '1'.
            int diff = server[i].matches("\\d{1,18}") && local[i].matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(server[i]), Long.parseLong(local[i])) : server[i].compareTo(local[i]);
            if (diff != 0) {
                return diff > 0;
            }
        }
        // When every shared segment matches, the longer version is newer: 1.2.1 beats 1.2, and
        // equal versions return false.
        return server.length > local.length;
    }
}
