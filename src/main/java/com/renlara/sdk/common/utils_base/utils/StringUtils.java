/*
 * String helpers: locale-aware formatting, and turning an event's value map into JSON text.
 */
package com.renlara.sdk.common.utils_base.utils;

import java.util.Locale;
import java.util.Map;

public class StringUtils {

    private StringUtils() {
    }

    public static String formatString(String format, Object... args) {
        // Uses the default locale, so number formatting follows device settings, such as a decimal
        // comma under some locales.
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * An event's values as the JSON text that is sent or cached.
     */
    public static String formatEventValue(Map<String, Object> eventValue) {
        return JsonUtils.toJson(eventValue);
    }
}
