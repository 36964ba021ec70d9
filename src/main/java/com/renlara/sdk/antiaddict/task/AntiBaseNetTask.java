/*
 * Shared base for the anti-addiction network requests. Each subclass builds its request map in
 * three steps: it calls mergeMap for the common app and device fields, adds its own fields, and
 * then calls sign so the signature covers everything already in the map. The init parameters are
 * read once from the AntiAddictHelper singleton when the task is built, and mergeMap, sign and
 * each subclass's getUrl all use that value.
 */
package com.renlara.sdk.antiaddict.task;

import android.app.Dialog;
import android.os.Build;

import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.common.utils_base.net.base.BaseNetTask;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AntiBaseNetTask<R> extends BaseNetTask<R> {
    protected InitAntiParam mInitAntiParam;

    protected AntiBaseNetTask(Dialog dialog, IBaseCallBack<R> callBack) {
        super(dialog, callBack);
        // The value is captured at construction. If it is null here, mergeMap adds no fields at
        // all.
        mInitAntiParam = AntiAddictHelper.getInstance().getInitAntiParam();
    }

    @Override
    protected Map<String, Object> mergeMap() {
        //传入固定参数
        Map<String, Object> params = new HashMap<>();
        // An exception from any device or network lookup stops the filling, but the fields put so
        // far are still returned and go on to be signed.
        try {
            if (mInitAntiParam != null) {
                params.put("appId", mInitAntiParam.getAppId());
                params.put("source", 1);//1-android
                params.put("packageId", mInitAntiParam.getPackageId());
                // A value of 0 means the device is on wifi. Every other connection state,
                // including no connection, is sent as 1.
                params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1); // 0-wifi 1-移动网络
                params.put("model", Build.MODEL);
                params.put("operatorOs", "android" + Build.VERSION.RELEASE);
                params.put("deviceNo", DeviceUtil.getImei());
                params.put("device", DeviceUtil.getDeviceInfo());
                params.put("packageName", DeviceUtil.getPackageName());
                params.put("version", DeviceUtil.getVersion());
                params.put("sdkVersion", "1.1.1.0");
                params.put("clientTime", DateUtil.getCurrentTimeFormat());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            AntiLog.e(e.getMessage());
        }
        return params;
    }

    @Override
    protected void sign(Map<String, Object> params) {
        // The signature is encryptMD5 applied to the code built from the current params followed
        // by the app key. A field put into the map after this call is not covered.
        final String code = CryptogramUtil.genCode(params);
        params.put("sign", CryptogramUtil.encryptMD5(code + mInitAntiParam.getAppKey()));
    }
}
