/*
 * Static front for one shared RDataInstance: initSDK passes the config to it, and getDataInstance
 * returns that same object to every caller.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.data.tools.RDataInstance;

/**
 * Entry of the data-collection SDK.
 */
public class RData {

    private static final RDataInstance INSTANCE = new RDataInstance();

    private RData() {
    }

    public static void initSDK(RDataConfig config) {
        INSTANCE.initSDK(config);
    }

    public static RDataInstance getDataInstance() {
        return INSTANCE;
    }
}
