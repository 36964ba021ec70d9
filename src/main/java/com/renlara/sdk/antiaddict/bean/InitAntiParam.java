/*
 * Bundles the debug flag and an AntiConfig, and hands out the config's four values by delegation.
 * It also holds a mutable custom-UI switch.
 */
package com.renlara.sdk.antiaddict.bean;

import com.renlara.sdk.antiaddict.config.AntiConfig;

/**
 * <P> 初始化防沉迷参数 </P>
 */
public class InitAntiParam {
    private final boolean debug;

    private final AntiConfig antiConfig;

    /**
     * Defaults to false. When true, AntiAddict passes blocking results straight to the game's
     * callbacks instead of showing its own dialogs.
     */
    private boolean enableCustomUI=false;

    /**
     * antiConfig must not be null, because every getter below dereferences it.
     */
    public InitAntiParam(boolean debug, AntiConfig antiConfig) {
        this.debug = debug;
        this.antiConfig = antiConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return antiConfig.getAppId();
    }

    public String getAppKey() {
        return antiConfig.getAppKey();
    }

    public String getPackageId() {
        return antiConfig.getPackageId();
    }

    public String getBaseUrl() {
        return antiConfig.getBaseUrl();
    }

    public void setEnableCustomUI(boolean enableCustomUI) {
        this.enableCustomUI = enableCustomUI;
    }

    public boolean isEnableCustomUI() {
        return enableCustomUI;
    }
}
