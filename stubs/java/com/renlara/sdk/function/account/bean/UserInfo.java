/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a platform account.
 */
package com.renlara.sdk.function.account.bean;

public class UserInfo {
    private long userId;
    private String gameUserId;
    private String userName;
    private String password;
    private String sdkToken;
    private int userType;
    private int accountType;
    private int age;
    private int verified;
    private int bindState;
    private String telephone;
    private int firstLogin;

    public UserInfo(long userId, String gameUserId, String userName, String password, int age, int verified, String telephone) {
        this.userId = userId;
        this.gameUserId = gameUserId;
        this.userName = userName;
        this.password = password;
        this.age = age;
        this.verified = verified;
        this.telephone = telephone;
    }

    public long getUserId() {
        return userId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    /**
     * 0 for a guest.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * 200 once the real name is verified.
     */
    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public int getBindState() {
        return bindState;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }
}
