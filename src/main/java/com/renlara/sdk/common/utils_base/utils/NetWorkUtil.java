/*
 * Answers network questions: whether any network or Wi-Fi is connected, and the SIM operator's
 * name. The overloads without a Context go through ApplicationCache, so they throw Road7Exception
 * until it is initialised. The Context overloads avoid that dependency.
 */
package com.renlara.sdk.common.utils_base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;

public class NetWorkUtil {

    private NetWorkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both come out as null, which callers treat as
        // "not connected".
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifiConnect() {
        return isWifiConnect(ApplicationCache.getInstance().getApplicationContext());
    }

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected active network of Wi-Fi type counts; mobile data, or a network still
        // connecting, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnect() {
        NetworkInfo info = activeNetwork(ApplicationCache.getInstance().getApplicationContext());
        return info != null && info.isConnected();
    }

    public static String getNetOperator() {
        return getNetOperator(ApplicationCache.getInstance().getApplicationContext());
    }

    /**
     * The SIM operator's name, "" when there is none.
     */
    public static String getNetOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service and a null name both end as "" on the next line.
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
