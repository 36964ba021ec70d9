/*
 * Looks up resource ids by name through the cached Application, for code that holds no Context.
 * ApplicationCache must be initialised first, or Road7Exception is thrown.
 */
package com.renlara.sdk.common.utils_ui;

import android.content.Context;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;

/**
 * ResourceUtil for code without a Context, through the application.
 */
public class ResourceIdUtils {

    private ResourceIdUtils() {
    }

    private static Context context() {
        return ApplicationCache.getInstance().getApplicationContext();
    }

    public static int getId(String name) {
        // Gives 0 when no id resource of that name exists, as ResourceUtil does.
        return ResourceUtil.getId(context(), name);
    }

    public static int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(context(), name);
    }

    public static int getStringId(String name) {
        return ResourceUtil.getStringId(context(), name);
    }

    public static int getStyleByName(String name) {
        return ResourceUtil.getStyleId(context(), name);
    }
}
