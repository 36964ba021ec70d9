/*
 * Holds the log-upload endpoint choice and the key strings the data SDK shares. setBaseUrl copies
 * one of two private fixed endpoints into the public, mutable BASE_URL, so code that reads
 * BASE_URL before that call sees only its initial value.
 */
package com.renlara.sdk.data.config;

/**
 * 基础属性配置
 */
public final class Constants {
    /**
     * Not final: it holds whatever setBaseUrl last chose, and nothing shown resets it.
     */
    public static String BASE_URL = "";                                         // 上报日志接口地址
    private static final String CN_URL = "https://log-upload.example/";      // 国内服
    private static final String OVERSEA_URL = "https://sg-log-upload.example/";    // 海外服

    public static final String HEARTBEAT_SWITCH = "heartbeat_switch";                           // 心跳包开关
    public static final String HEARTBEAT_INTERVAL = "heartbeat_interval";                       // 心跳时间间隔控制
    public static final String HEARTBEAT_INFO = "heartbeat_info";                               // 心跳模块标识
    public static final String logId = "logId";                                                 // 初始化时数据日志服务标识
    public static final String appKey = "appKey";                                               // 初始化时应用 id

    public static final String LOGTAG = "RData";

    /**
     * 设置 baseUrl
     *
     * @param area 地区
     */
    public static void setBaseUrl(Area area) {
        // Switching on a null Area throws NullPointerException, as Java enum switches do. Any
        // other constant reaches default and leaves BASE_URL unchanged.
        switch (area) {
            case cn:
                BASE_URL = CN_URL;
                break;
            case oversea:
                BASE_URL = OVERSEA_URL;
                break;
            default:
                break;
        }
    }
}
