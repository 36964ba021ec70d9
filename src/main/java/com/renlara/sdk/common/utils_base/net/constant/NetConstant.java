package com.renlara.sdk.common.utils_base.net.constant;

/**
 * 网络固定信息
 */
public class NetConstant {
    /**
     * 来源
     */
    public static final int SOURCE_ANDROID = 1;

    /**
     * 设备来源
     */
    public static final String DEVICE_NAME = "android";

}
