/*
 * Immutable holder for the app id, key, scheme id and server base URL given at init. It also holds
 * two minute-based constants that AntiAddict uses for polling and warnings.
 */
package com.renlara.sdk.antiaddict.config;

/**
 * 初始化配置信息
 */
public final class AntiConfig {
    private final String appId;
    private final String appKey;
    private final String packageId;
    private final String baseUrl;
    /**
     * Becomes the next-query delay whenever the server's next-check time is zero or negative.
     */
    public static final int  DEFAULT_CHECK_TIME = 5; //服务端未返回时间时，采取单位分钟
    /**
     * Remaining-minute threshold at or below which the tips dialog may appear, e.g. 10 left shows
     * it and 11 does not.
     */
    public static final int ADVANCE_TIME = 10; // 预时时长，单位分钟
   /**
     * 初始化配置
     *
     * @param appId         appId
     * @param appKey        appKey
     * @param packageId     方案 ID
     * @param baseUrl       网络环境配置 baseUrl
     */
    public AntiConfig(String appId, String appKey, String packageId, String baseUrl) {
        this.appId = appId;
        this.appKey = appKey;
        this.packageId = packageId;
        this.baseUrl = baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


}
