/*
 * Two server regions; ActivityHandler.init passes the configured one to Constants.setBaseUrl.
 */
package com.renlara.sdk.data.config;

/**
 * Where the log server is: mainland China or overseas.
 */
public enum Area {
    cn, oversea
}
