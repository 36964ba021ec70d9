/*
 * Describes the player the anti-addiction checks are for. It holds an internal uid and name, a
 * verified age, and channel, child-channel and sub-channel ids and names. It also keeps the user
 * ids the channel and a third party know the player by. enableAnti and isRealName both derive only
 * from age, so setting the age is what turns protection on or off.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * The player the anti-addiction checks are about. An age of -1 means not verified.
 */
public class AntiUserInfo {
    private String uid;
    private String userName;
    /**
     * Starts at -1 so a player whose age was never set counts as unverified, and so as protected.
     */
    private int age = -1;
    private String channelUserId;
    private String thirdUserId;
    private String channelId;
    private String channelName;
    private String childChannelId;
    private String childChannelName;
    private String subChannelId;
    private String subChannelName;

    /**
     * Minors and unverified players are protected.
     */
    public boolean enableAnti() {
        // Worked cases: age -1 (unverified) gives true, 17 gives true, 18 gives false.
        return age < 18;
    }

    public boolean isRealName() {
        // Any set age from 0 up counts as verified, so 0 is verified while -1 is not; a verified
        // minor is both real-name and protected.
        return age >= 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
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

    public String getChildChannelId() {
        return childChannelId;
    }

    public String getChildChannelName() {
        return childChannelName;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getSubChannelName() {
        return subChannelName;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }
}
