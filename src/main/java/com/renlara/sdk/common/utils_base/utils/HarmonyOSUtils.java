/*
 * Detects HarmonyOS and reads its version through reflection, so no HarmonyOS classes are needed
 * at compile time. Any lookup failure yields false or "".
 */
package com.renlara.sdk.common.utils_base.utils;

import java.lang.reflect.Method;

/**
 * HarmonyOS detection; everything is false or "" off HarmonyOS.
 */
public class HarmonyOSUtils {

    private HarmonyOSUtils() {
    }

    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method, so the receiver passed to invoke is
            // ignored; only the brand "harmony", in any letter case, counts.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOsBandName() {
        return isHarmonyOS() ? "harmony" : "";
    }

    public static String getOsVersion() {
        return systemProperty("hw_sc.build.platform.version");
    }

    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // Calls the hidden SystemProperties.get(String) by reflection; any failure, including
            // missing access, gives "".
            return String.valueOf(get.invoke(null, key));
        } catch (Throwable e) {
            return "";
        }
    }
}
