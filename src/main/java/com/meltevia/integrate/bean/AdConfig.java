/*
 * Holds the ad unit id passed with a reward or banner ad load call.
 */
package com.meltevia.integrate.bean;

public class AdConfig {
    private String adId;

    public String getAdId() {
        return adId;
    }
}
