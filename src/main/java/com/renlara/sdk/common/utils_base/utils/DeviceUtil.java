/*
 * Gathers device, OS and app details for the SDK, reading most of them through the application
 * context held by ApplicationCache. Identifiers come from system services (telephony, Wi-Fi and
 * secure settings), and getDeviceInfo bundles several of them into one JSON string. The Android ID
 * and the IMEI fallback are kept in private preferences, so later calls return the same value. The
 * OAID arrives through OAIDHelper's callback into a static field, so getOAID(Context,
 * OAIDCallback) must run before getOAID() or getDeviceInfo can report it. The support flag and the
 * error code are static state set by callers.
 */
package com.renlara.sdk.common.utils_base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_base.helper.OAIDHelper;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceUtil {

    /**
     * Preferences file that keeps the "imei" fallback and the "androidIdCached" value across
     * launches.
     */
    private static final String ACCOUNT_PREFERENCES = "live_account";

    /**
     * Written only by the OAIDHelper callback in getOAID(Context, OAIDCallback), so it stays null
     * until that callback fires.
     */
    private static String oaid;
    /**
     * Set only by the two-argument setIsSupportOaid, so getErrorCode reads "0" until then.
     */
    private static int errorCode;

    // 检测该设备是否支持 OAID，默认是支持 true
    private static boolean isSupportOaid = true;

    /**
     * Builds a value such as "android10" from the release string. On HarmonyOS it appends a comma,
     * then the brand name and the OS version with nothing between those two.
     */
    public static String getOperatorOs() {
        StringBuilder builder = new StringBuilder();
        builder.append("android").append(Build.VERSION.RELEASE);
        if (HarmonyOSUtils.isHarmonyOS()) {
            builder.append(",").append(HarmonyOSUtils.getOsBandName()).append(HarmonyOSUtils.getOsVersion());
        }
        return builder.toString();
    }

    /**
     * Returns a fresh random UUID on each call, so values from separate calls never match, and
     * callers that need a stable value must store it.
     */
    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String mDeviceId = uuid.toString();
        LogUtils.d("----->UUID " + uuid);
        return mDeviceId;
    }

    /**
     * 获取设备的国际移动用户识别码(IMSI)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception ex) {
            //do nothing here
        }

        // Null and empty subscriber IDs both become "", so callers never get null. An exception
        // from getSubscriberId also leaves "".
        try {
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return imsi;
    }

    /**
     * 获取设备信息
     * 用户设备标识的IDs，返回JSON字符串格式为：
     * { "imei":"imei",
     * "oaid":"oaid",
     * "uuid":"uuid",
     * "mac":"mac",
     * "androidid":"androidid",
     * "imsi":"imsi",
     * "ua":"user-agent"
     * }
     */
    public static String getDeviceInfo() {
        // Each key is looked up on its own. JSONObject.put with a null value removes the key, so
        // "oaid" is missing until the OAID callback has run, and "uuid" differs on every call. An
        // exception stops the remaining puts, but the partial object is still returned.
        Context context = ApplicationCache.getInstance().getApplicationContext();
        JSONObject object = new JSONObject();
        try {
            object.put("oaid", getOAID());
            object.put("androidid", getRealAndroidId(context));
            object.put("uuid", getUUID());
            object.put("mac", getMacAddress(context));
            object.put("ua", System.getProperty("http.agent"));
            object.put("imsi", getImsi(context));
            object.put("imei", getRealImei(context));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return object.toString();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getRealImei(Context context) {
        // An exception from the telephony call and a null or empty ID both give "".
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            //获取imei
            imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        Context context = ApplicationCache.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        // Reads the stored value first. Only the Android ID fallback is written to preferences, so
        // when a real IMEI exists it is fetched from telephony again on every call.
        String imei = prefs.getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtil.getRealImei(context);
            if (TextUtils.isEmpty(imei)) {
                imei = getAndroidId(context);
                //在sp文件存入imei
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("imei", imei);
                editor.apply();
            }
        }

        return imei;
    }

    @SuppressLint("HardwareIds")
    private static String getRealAndroidId(Context context) {
        // Returns the raw Settings.Secure value with no caching. It may be null, which
        // getAndroidId treats as missing.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidId() {
        Context context = ApplicationCache.getInstance().getApplicationContext();
        return getAndroidId(context);
    }

    /**
     * A null context falls back to the application context from ApplicationCache.
     */
    @Deprecated
    public static String getAndroidId(Context context) {
        try {
            if (context == null) {
                context = ApplicationCache.getInstance().getApplicationContext();
            }

            SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
            String androidId = prefs.getString("androidIdCached", "");

            // The literal string "null" also counts as missing. For example, with nothing stored
            // and an empty settings value, a random UUID is generated and stored, so every later
            // call returns that same UUID instead of a new one.
            if (androidId == null || androidId.equals("") || androidId.equals("null")) {
                String androidIdFromApi = getRealAndroidId(context);
                LogUtils.e("android id get from api ");
                if (androidIdFromApi == null || androidIdFromApi.equals("")) {
                    androidId = getUUID();
                } else {
                    androidId = androidIdFromApi;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("androidIdCached", androidId);
                editor.apply();
            } else {
                LogUtils.e("android id get from cache ");
            }
            return androidId;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Reached only when an exception is thrown, and the stored value is then left as it was.
        return "";
    }

    /**
     * 获取本地Mac地址
     * <p>
     * 找不到网卡或读取失败时返回固定值“02:00:00:00:00:00”。
     *
     * @return mac地址
     */
    public static String getLocalMacAddress() {
        String strMacAddr = null;
        WifiManager wifiManager = (WifiManager) ApplicationCache.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wfInfo = wifiManager.getConnectionInfo();
        StringBuilder builder = new StringBuilder();
        try {
            // Tries "eth1" before "wlan0". When neither interface exists, or the lookup throws,
            // the fixed placeholder is returned.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:00";
            }
            // When there is no hardware address, strMacAddr stays null and null is returned.
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr != null && addr.length > 0) {
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits and a colon, and negative bytes
                    // print unsigned. Bytes 0x0A and 0xFF give "0A:FF:", and the trailing colon is
                    // then dropped below.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                strMacAddr = builder.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:00";
        }
        return strMacAddr;
    }

    public static String getVersion() {
        try {
            Context context = ApplicationCache.getInstance().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns the manifest versionName, or "" when the package lookup throws.
            return info.versionName;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    public static Drawable getAppIcon(Context context) {
        Drawable drawable = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // The drawable stays null when the package cannot be found.
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        return drawable;
    }

    public static synchronized String getPackageName() {
        try {
            Context context = ApplicationCache.getInstance().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns the same name as context.getPackageName(), read back through PackageManager,
            // or "" on failure.
            return info.packageName;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // Stays "unknown" when the context, the Wi-Fi manager or the connection info is null, or
        // when the call throws.
        String macAddress = "unknown";
        try {
            if (context != null) {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo info = wifiMgr.getConnectionInfo();
                    if (info != null) {
                        macAddress = info.getMacAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return macAddress;
    }

    public static String getResolution() {
        return getResolution(ApplicationCache.getInstance().getApplicationContext());
    }


    public static String getResolution(Context ctx) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // From API 17 on, the real size includes system decorations such as the navigation bar,
        // while older versions use getSize. A 1080 by 2340 display gives "1080 X 2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x + " X " + point.y;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    /**
     * Overwrites the static oaid with whatever IDs the helper reports, then notifies callback if
     * it is not null.
     */
    public static void getOAID(Context context, OAIDCallback callback) {
        new OAIDHelper(new OAIDHelper.AppIdsUpdater() {

            @Override
            public void OnIdsAvalid(String ids) {
                LogUtils.d("++++++ids: " + ids);
                oaid = ids;
                if (callback != null) {
                    callback.success();
                }
            }
        }).getDeviceIds(context);
    }

    public static String getOAID() {
        return oaid;
    }

    /**
     * 获取 OAID 相关的错误码
     *
     * @return 错误码
     */
    public static String getErrorCode() {
        // Returned as text, so an errorCode of 0 gives "0".
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean supportOaid) {
        isSupportOaid = supportOaid;
    }

    /**
     * Sets both the support flag and the error code that getErrorCode reads. The one-argument
     * overload leaves the code unchanged.
     */
    public static void setIsSupportOaid(boolean supportOaid, int errorCode) {
        isSupportOaid = supportOaid;
        DeviceUtil.errorCode = errorCode;
    }

    /**
     * Notified after the OAID has been stored, so calling getOAID() inside success() sees the new
     * value.
     */
    public interface OAIDCallback {

        void success();

    }

}
