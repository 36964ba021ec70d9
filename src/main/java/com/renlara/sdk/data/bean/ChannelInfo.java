/*
 * Mutable record of the app, the channel, the SDK versions and the current third user id. Only
 * appId is fixed at construction; every other field can be set at any time. RDataConfig hands out
 * one cached instance, so a setter called on it changes what every later getChannelInfo caller
 * reads.
 */
package com.renlara.sdk.data.bean;

/**
 * The app and channel an event comes from, and the logged-in user.
 */
public class ChannelInfo {
    /**
     * Final and set only by the constructor; a null passed in stays null.
     */
    private final String appId;
    /**
     * This and the string fields below start null until their setters run, and nothing here checks
     * or trims the values.
     */
    private String packageId;
    private String channelId;
    private String channelName;
    private String childChannelId;
    private String childChannelName;
    private String childChannelIdNew;
    private String childChannelNameNew;
    private String sdkVersion;
    private String sdkAbstractVersion;
    /**
     * Starts as an empty string rather than null, so readers get "" until a user id is set;
     * setThirdUserId(null) does make it null.
     */
    private String thirdUserId = "";

    public ChannelInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public String getChildChannelName() {
        return childChannelName;
    }

    public void setChildChannelName(String childChannelName) {
        this.childChannelName = childChannelName;
    }

    public String getChildChannelIdNew() {
        return childChannelIdNew;
    }

    public void setChildChannelIdNew(String childChannelIdNew) {
        this.childChannelIdNew = childChannelIdNew;
    }

    public String getChildChannelNameNew() {
        return childChannelNameNew;
    }

    public void setChildChannelNameNew(String childChannelNameNew) {
        this.childChannelNameNew = childChannelNameNew;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkAbstractVersion() {
        return sdkAbstractVersion;
    }

    public void setSdkAbstractVersion(String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
