/*
 * Supplies device fields by forwarding each getter to DeviceUtil at call time, so nothing is
 * cached here.
 */
package com.meltevia.integrate.helper;

import com.meltevia.integrate.util.DeviceUtil;

/**
 * The device fields of the login JSON.
 */
public class DeviceInfo {

    public String getModel() {
        return DeviceUtil.getModel();
    }

    public String getOperatorOs() {
        return DeviceUtil.getOperatorOs();
    }

    /**
     * The device number is whatever DeviceUtil.getImei returns.
     */
    public String getDeviceNo() {
        return DeviceUtil.getImei();
    }

    public String getLocalMac() {
        return DeviceUtil.getLocalMacAddress();
    }

    public String getAndroidId() {
        return DeviceUtil.getAndroidId();
    }
}
