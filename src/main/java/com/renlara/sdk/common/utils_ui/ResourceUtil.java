/*
 * Finds resource ids by name and type at run time, within the app's own package. Every getter goes
 * through getIdentifier, which gives 0 when no resource has that name and type.
 */
package com.renlara.sdk.common.utils_ui;

import android.content.Context;

/**
 * Resource ids by name, so the SDK works in whatever package the game is built as.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }
}
