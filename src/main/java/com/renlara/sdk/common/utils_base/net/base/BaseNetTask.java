/*
 * Base class for single POST requests run as an AsyncTask. onPreExecute shows an optional dialog.
 * doInBackground resolves the subclass URL against the SDK base, posts getParams with getHeader
 * through GetDataImpl.doRequest and parses the JSON into a BaseResponse. onPostExecute hides the
 * dialog and routes the outcome to the callback. Background failures are kept in errCode and
 * errMessage and reported when no response was produced.
 */
package com.renlara.sdk.common.utils_base.net.base;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlara.sdk.common.utils_base.exception.HttpException;
import com.renlara.sdk.common.utils_base.net.GetDataImpl;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;
import com.renlara.sdk.common.utils_base.utils.TTypeUtils;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.common.utils_business.config.UrlConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * R is the payload type; the concrete type used to deserialize it comes from the callback's class
 * through TTypeUtils.
 */
public abstract class BaseNetTask<R> extends AsyncTask<Void, Void, BaseResponse<R>> {

    protected final IBaseCallBack<R> callBack;

    private final Dialog mDialog;

    /**
     * These defaults are reported when the task ends with no response and no HttpException
     * supplied other values; a generic exception replaces only the message.
     */
    private int errCode = 500;
    private String errMessage = "请确认网络是否正常";

    protected BaseNetTask(Dialog dialog, IBaseCallBack<R> callBack) {
        this.mDialog = dialog;
        this.callBack = callBack;
    }

    @Override
    public void onPreExecute() {
        showDialog();
        super.onPreExecute();
    }

    private void showDialog() {
        if (mDialog == null) {
            return;
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void hideDialog() {
        if (mDialog == null) {
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract String getUrl();

    /**
     * Sent with every request; subclasses may override to add or replace entries.
     */
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("sdkVersion", BaseCache.getInstance().getSdkVersion());
        header.put("sdkdeviceheader", DeviceUtil.getImei());
        return header;
    }

    public abstract Map<String, Object> getParams();

    @Override
    protected BaseResponse<R> doInBackground(Void... params) {
        BaseResponse<R> base = null;
        try {
            // getParams and getHeader run on the background thread, so subclasses must not touch
            // views in them.
            String jsonData = GetDataImpl.doRequest(BaseNetTask.getRelativeUrl(getUrl()), getParams(), getHeader());
            base = parse(jsonData);
        } catch (HttpException e) {
            // An HttpException keeps its status code; any other exception leaves the code at 500
            // and takes the exception's message, which may be null.
            errCode = e.getCode();
            errMessage = e.getMessage();
        } catch (Exception e) {
            LogUtils.e("请求失败：" + getStackElement(e));
            errMessage = e.getMessage();
        }

        return base;
    }

    protected BaseResponse<R> parse(String jsonData) {
        // The thrown exception is caught in doInBackground, so a null body is reported as code 500
        // with an empty message.
        if (jsonData == null) {
            throw new NullPointerException("");
        }
        // Without a callback nothing is parsed, and onPostExecute has nobody to notify.
        if (callBack == null) {
            return null;
        }
        BaseResponse<R> base = null;
        // R is erased at runtime, so this pass only reads the envelope; the data is parsed again
        // below with a real type.
        Type type = new TypeToken<BaseResponse<R>>() {
        }.getType();
        base = (BaseResponse<R>) JsonUtils.fromJson(jsonData, type);
        // Only successful envelopes are re-typed; failed ones keep their code and message for
        // onFailure.
        if (base != null && base.isSuccess()) {
            type = TTypeUtils.getTType(callBack.getClass());
            if (type != null) {
                // When isCustomResult is true, the whole response JSON becomes R instead of just
                // the data field.
                String tempData = isCustomResult() ? jsonData : JsonUtils.toJson(base.getData());
                R data = (R) JsonUtils.fromJson(tempData, type);
                base.setData(data);
            }
        }

        return base;
    }

    @Override
    protected void onPostExecute(BaseResponse<R> result) {
        super.onPostExecute(result);
        hideDialog();

        // A null result reports the stored errCode and errMessage; a failed envelope reports the
        // server's code and message; a success passes the data.
        if (result == null) {
            if (callBack != null) {
                callBack.onFailure(errCode, errMessage);
            }
        } else {
            if (result.isSuccess()) {
                if (callBack != null) {
                    callBack.onSuccess(result.getData());
                }
            } else {
                if (callBack != null) {
                    callBack.onFailure(result.getCode(), result.getMessage());
                }
            }
        }
    }

    public boolean isCustomResult() {
        return false;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        hideDialog();
    }

    /**
     * Collects the common app and device fields subclasses send with their params. If any lookup
     * throws, the entries added so far are still returned.
     */
    protected Map<String, Object> mergeMap() {

        HashMap<String, Object> params = new HashMap<>();

        try {
            params.put("appId", BaseCache.getInstance().getAppId());
            params.put("source", 1);
            params.put("packageId", BaseCache.getInstance().getPackageId());
            // 0: wifi, 1: mobile
            params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
            params.put("model", Build.MODEL);
            params.put("operatorOs", DeviceUtil.getOperatorOs());
            params.put("deviceNo", DeviceUtil.getImei());
            params.put("device", DeviceUtil.getDeviceInfo());
            params.put("packageName", DeviceUtil.getPackageName());
            params.put("version", DeviceUtil.getVersion());
            params.put("sdkVersion", BaseCache.getInstance().getSdkVersion());
            params.put("clientTime", DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }

        return params;
    }

    /**
     * Hashes the encoded params with the app key appended using MD5 and stores the result under
     * "sign"; call it after every other param is in place, or later additions are not covered.
     */
    protected void sign(Map<String, Object> params) {
        String code = CryptogramUtil.genCode(params);
        code += BaseCache.getInstance().getAppKey();
        code = CryptogramUtil.encryptMD5(code);
        params.put("sign", code);
    }

    protected static String getBaseUrl() {
        String url = UrlConfig.getSdkUrl();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * An empty value returns the base URL; any value starting with "http" is used unchanged;
     * otherwise "user/login" becomes base + "/user/login".
     */
    protected static String getRelativeUrl(String relativeUrl) {
        if (TextUtils.isEmpty(relativeUrl)) {
            return getBaseUrl();
        }

        if (!(relativeUrl.startsWith("http")
                || relativeUrl.startsWith("https"))) {
            if (!relativeUrl.startsWith("/")) {
                relativeUrl = "/" + relativeUrl;
            }
            relativeUrl = getBaseUrl() + relativeUrl;
        }
        return relativeUrl;
    }

    /**
     * Returns the full stack trace as text, or "" if printing it fails.
     */
    public static String getStackElement(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e1) {
            LogUtils.e(e1.getMessage());
        }

        return "";
    }
}
