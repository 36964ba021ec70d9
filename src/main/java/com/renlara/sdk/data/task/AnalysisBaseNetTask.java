/*
 * Base for the analytics HTTP tasks. mergeMap builds the common device and client-time fields.
 * sign adds an MD5 signature over the sorted parameters plus the stored app key. parse turns the
 * JSON reply into an AnalysisBaseResponse whose data is re-read as the callback's generic type.
 * Subclasses build their own parameter map, call sign last so the signature covers every field,
 * and supply the URL.
 */
package com.renlara.sdk.data.task;

import com.google.gson.reflect.TypeToken;
import com.renlara.sdk.common.utils_base.net.base.BaseNetTask;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;
import com.renlara.sdk.common.utils_base.utils.TTypeUtils;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.bean.AnalysisBaseResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class AnalysisBaseNetTask<R> extends BaseNetTask<R> {

    /**
     * Server-side log id, which subclasses send as "logId".
     */
    protected final int logId;

    protected AnalysisBaseNetTask(int logId, IBaseCallBack<R> callBack) {
        super(null, callBack);
        this.logId = logId;
    }

    @Override
    protected Map<String, Object> mergeMap() {
        // A new map is built on every call, so client time and stamp reflect the moment of the
        // call, and subclasses may add to the map freely.
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", DeviceUtil.getPackageName());
        params.put("source", 1);
        // isWifiConnect returning false covers both mobile data and no connection, so both give 1.
        int network = NetWorkUtil.isWifiConnect() ? 0 : 1;
        //网络类型 0:WIFI, 1:非WIFI
        params.put("network", network);
        //运营商类型
        params.put("isp", NetWorkUtil.getNetOperator());
        //设备品牌
        params.put("brand", DeviceUtil.getBrand());
        //设备生产商
        params.put("manufacturer", DeviceUtil.getManufacturer());
        //设备型号
        params.put("model", DeviceUtil.getModel());
        //移动操作系统
        params.put("operatorOs", DeviceUtil.getOperatorOs());
        //设备的分辨率
        params.put("resolution", DeviceUtil.getResolution());
        //设备唯一标识
        params.put("deviceNo", DeviceUtil.getImei());
        // 设备id
        params.put("device", DeviceUtil.getAndroidId());
        //软件版本
        params.put("version", DeviceUtil.getVersion());
        //处理当前客户端所在时区
        params.put("clientTZ", DateUtil.getTz());
        //当前客户端时间
        params.put("clientTime", DateUtil.getCurrentTimeFormat());
        //当前客户端时间戳(精确到毫秒)
        params.put("clientStamp", System.currentTimeMillis());
        //数据来源
        params.put("dataSource", 0);
        return params;
    }

    /**
     * 数据埋点的签名规则: md5(排序后的参数串 + appKey)
     *
     * @param params 参数列表
     */
    @Override
    protected void sign(Map<String, Object> params) {
        //排序
        String str = CryptogramUtil.sortCode(params);
        // Relies on RequestEventHandler.init having stored "appKey"; otherwise the default passed
        // here is used.
        String appKey = SharePreferencesCache.getString("appKey", "");
        //签名算法:md5(加密串+appKey)
        String sign = CryptogramUtil.encryptMD5(str + appKey);
        // "sign" is put after hashing, so it is not part of the string it was computed from.
        params.put("sign", sign);
    }

    @Override
    protected AnalysisBaseResponse<R> parse(String json) {
        // A null body throws instead of producing a null response.
        if (json == null) {
            throw new NullPointerException("");
        }
        // R is erased at runtime, so this token cannot carry R's real type; data parsed here comes
        // out as generic JSON structures, hence the second pass below.
        Type type = new TypeToken<AnalysisBaseResponse<R>>() {
        }.getType();
        AnalysisBaseResponse<R> response = (AnalysisBaseResponse<R>) JsonUtils.fromJson(json, type);
        if (response != null && response.isSuccess()) {
            // The concrete type is read from the callback's class; a null result leaves the data
            // as parsed the first time.
            Type tType = TTypeUtils.getTType(callBack.getClass());
            if (tType != null) {
                // When isCustomResult is true, the whole reply body is parsed as R; otherwise only
                // the "data" part is re-serialized and parsed.
                String data = isCustomResult() ? json : JsonUtils.toJson(response.getData());
                R r = (R) JsonUtils.fromJson(data, tType);
                response.setData(r);
            }
        }
        // Unsuccessful replies are returned unchanged, and so is a null result from fromJson.
        return response;
    }

    @Override
    public Map<String, String> getHeader() {
        return null;
    }
}
