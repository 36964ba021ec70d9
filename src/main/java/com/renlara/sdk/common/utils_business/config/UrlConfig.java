/*
 * Reads the SDK server URL from BaseCache on every call, so a changed cache value is seen at once.
 */
package com.renlara.sdk.common.utils_business.config;

import com.renlara.sdk.common.utils_business.cache.BaseCache;

public class UrlConfig {

    private UrlConfig() {
    }

    public static String getSdkUrl() {
        return BaseCache.getInstance().getSdkUrl();
    }
}
