/*
 * Gathers device and app identifiers for the SDK from Android system services, taking the
 * application context from ApplicationCache when none is passed. getDeviceInfo bundles the OAID,
 * Android ID, a fresh random UUID, Wi-Fi MAC, HTTP user agent, IMSI and IMEI into one JSON string.
 * Each lookup catches its own failures and falls back to an empty or placeholder value. The OAID
 * lives in a static field that is filled only when the OAIDHelper callback started by
 * getOAID(Context, OAIDCallback) fires, so getOAID() returns null before that. getImei and
 * getAndroidId keep their fallback values in a private SharedPreferences file, so later calls
 * return the same value.
 */
package com.meltevia.integrate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_base.helper.OAIDHelper;
import com.renlara.sdk.common.utils_base.utils.HarmonyOSUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设备相关
 *
 */
public class DeviceUtil {

    /**
     * Written only inside the OAIDHelper callback in getOAID(Context, OAIDCallback), and null
     * until that callback has run.
     */
    private static String oaid;

    /**
     * Stored only by setIsSupportOaid(boolean, int) and read back as text by getErrorCode, so it
     * reads "0" until that call.
     */
    private static int errorCode;

    /**
     * Starts true and changes only through the two setIsSupportOaid overloads.
     */
    private static boolean isSupportOaid = true;

    /**
     * Returns a new random UUID on every call, so the "uuid" entry in getDeviceInfo differs on
     * each call, unlike the cached fallback in getAndroidId.
     */
    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String sdkPlatform = uuid.toString();
        LogUtils.d("----->UUID " + uuid);
        return sdkPlatform;
    }

    /**
     * Private preferences file that holds the cached "imei" and "androidIdCached" entries.
     */
    private static final String ACCOUNT_PREFERENCES = "meltevia_intergrate";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        // Any exception from getSubscriberId, such as a missing permission, makes the result ""
        // rather than propagating.
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            }
        } catch (Exception e) {
            return imsi;
        }
        return "";
    }

    /**
     * If any put throws, the remaining keys are skipped, but the keys already added are still
     * returned.
     */
    public static String getDeviceInfo() {

        Context context = ApplicationCache.getInstance().getApplicationContext();
        JSONObject deviceJson = new JSONObject();

        try {
            // org.json drops a key whose value is null, so "oaid" is missing from the output until
            // the OAID callback has stored a value.
            deviceJson.put("oaid", getOAID());
            deviceJson.put("androidid", getRealAndroidId(context));
            deviceJson.put("uuid", getUUID());
            deviceJson.put("mac", getMacAddress(context));

            // The JVM "http.agent" system property, the default HTTP user agent, which may be null
            // and then also leaves the key out.
            deviceJson.put("ua", System.getProperty("http.agent"));
            deviceJson.put("imsi", getImsi(context));
            deviceJson.put("imei", getRealImei(context));


        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return deviceJson.toString();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getRealImei(Context context) {
        // Starts as "", so when getDeviceId throws, the log line runs and "" is returned.
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                return "";
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return imei;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        Context context = ApplicationCache.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        // A cached value always wins. A real IMEI is never written to the cache, so it is read
        // from the telephony service again on every call.
        String imei = sp.getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = getRealImei(context);
            // Only when no real IMEI is available is the Android ID (or its UUID fallback) stored
            // under "imei", which fixes it for later calls.
            if (TextUtils.isEmpty(imei)) {
                imei = getAndroidId(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("imei", imei);
                editor.apply();
            }
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    private static String getRealAndroidId(Context context) {
        // Read straight from Settings.Secure with no caching, so the result may be null.
        return android.provider.Settings.Secure.getString(context
                .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /***
     * 当获取手机唯一标识的时候不传递参数
     * @return androidId
     */
    public static String getAndroidId() {
        return getAndroidId(ApplicationCache.getInstance().getApplicationContext());
    }

    /***
     * 1.先从本地缓存中获取，如果缓存没有才走下一步，
     * 2.直接获取AndroidId，如果获取到了，存到本地缓存中
     * 3.测试手机获取不到，直接生成UUID存到本地缓存中去
     * 4.以后使用该方法都会走本地缓存
     */
    @Deprecated
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            if (context == null) {
                context = ApplicationCache.getInstance().getApplicationContext();
            }
            SharedPreferences sp = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
            // 获取内存中的 android id
            androidId = sp.getString("androidIdCached", "");
            // The literal text "null" counts as missing too, so a stored "null" is fetched again
            // and replaced.
            if (androidId == null || androidId.equals("") || androidId.equals("null")) {
                // 从api重新获取一次
                androidId = getRealAndroidId(context);
                LogUtils.e("android id get from api ");
                //存入 sp 缓存起来，以后就用这个了
                if (androidId == null || androidId.equals("")) {
                    // When the platform gives no ID, a random UUID is generated and cached, and it
                    // then serves as this app's ID on later calls.
                    androidId = getUUID();
                }
                // SP
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("androidIdCached", androidId);
                editor.apply();
            } else {
                LogUtils.e("android id get from cache ");
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // A failure returns "" and writes nothing to the cache, so the next call tries again.
            return "";
        }
        return androidId;
    }

    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) ApplicationCache.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        StringBuilder macAddress = new StringBuilder();
        // 读取网卡的硬件地址
        try {
            // "eth1" is tried first and "wlan0" second. When neither interface exists, or a
            // SocketException occurs, the placeholder "02:00:00:00:00:00" is returned.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:00";
            }

            byte[] addr = networkInterface.getHardwareAddress();
            String mac = "02:00:00:00:00:00";
            if (addr != null && addr.length > 0) {
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits plus a colon, with negative bytes
                    // shown unsigned. For example, bytes 0x0A and (byte)0xFF give "0A:FF:".
                    macAddress.append(String.format("%02X:", b));
                }
                if (macAddress.length() > 0) {
                    // Removes the colon left after the last byte, so "0A:FF:" becomes "0A:FF".
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                mac = macAddress.toString();
            }
            return mac;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }


    /**
     * 获取游戏versionName
     */
    public static String getVersion() {
        try {
            Context context = ApplicationCache.getInstance().getApplicationContext();
            // Returns the versionName of this app's own package, or "" when the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }

    /**
     * 获取应用图标
     *
     * @return Icon
     */
    public static Drawable getAppIcon(Context context) {
        try {
            // Returns null when the app's own package cannot be found.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    0).loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }


    /**
     * 获取包名
     */
    public static synchronized String getPackageName() {
        try {
            Context context = ApplicationCache.getInstance().getApplicationContext();
            // Because it is a static synchronized method, calls are serialized on
            // DeviceUtil.class. It returns "" on any failure.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }


    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // Returns "unknown" when the context is null, when there is no WifiManager or connection
        // info, or when the call throws.
        if (context != null) {
            try {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {
                        return wifiInfo.getMacAddress();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        return "unknown";
    }

    /**
     * 获取分辨率
     *
     * @return 分辨率
     */
    public static String getResolution() {
        return getResolution(ApplicationCache.getInstance().getApplicationContext());
    }

    /**
     * 获取分辨率
     *
     * @param context Context
     * @return 分辨率
     */
    public static String getResolution(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On API 17 and later, getRealSize reports the full display including system bars. Older
        // versions report the usable size only. Output looks like "1080 X 2340".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x + " X " + point.y;
    }

    /**
     * 操作系统
     *
     * @return 操作系统
     */
    public static String getOperatorOs() {
        // For example, "android11". On HarmonyOS, "," plus the brand name and OS version is
        // appended, with no separator between the brand and the version.
        StringBuilder strBuffer = new StringBuilder("android" + android.os.Build.VERSION.RELEASE);
        if (HarmonyOSUtils.isHarmonyOS()) {
            strBuffer.append(",").append(HarmonyOSUtils.getOsBandName()).append(HarmonyOSUtils.getOsVersion());
        }
        return strBuffer.toString();
    }

    /**
     * 手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 制造商
     *
     * @return 制造商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static void getOAID(Context context, final OAIDCallback callback) {
        // The helper reports the IDs through OnIdsAvalid. Only then is the static oaid set and the
        // optional callback notified.
        OAIDHelper helper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                LogUtils.d("++++++ids: " + ids);
                oaid = ids;
                if (callback != null) {
                    callback.success();
                }
            }
        });
        helper.getDeviceIds(context);
    }

    public static String getOAID() {
        return oaid;
    }

    /**
     * Only signals completion; read the value itself through getOAID().
     */
    public interface OAIDCallback {
        void success();
    }


    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        DeviceUtil.isSupportOaid = isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid, int errCode) {
        // Sets the support flag and the error code together, unlike the one-argument overload,
        // which leaves errorCode unchanged.
        DeviceUtil.isSupportOaid = isSupportOaid;
        errorCode = errCode;
    }

    /**
     * 获得sd卡路径
     */
    public static String getSDCardPath() {
        File sdDir = null;

        // Returns the primary external storage root only when its state is MEDIA_MOUNTED, and null
        // otherwise.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();    //获取根目录
        }
        if (sdDir != null) {
            return sdDir.toString();
        }
        return null;
    }
}
