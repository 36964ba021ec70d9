package com.meltevia.integrate.bean;

public class AdConfig {
    private String adId;
    private String userId;

    public String getAdId() {
        return adId;
    }

    public String getUserId() {
        return userId;
    }
}
