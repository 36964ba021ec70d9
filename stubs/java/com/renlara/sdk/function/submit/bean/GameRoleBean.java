/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the game's role, as events and
 * pays carry it.
 */
package com.renlara.sdk.function.submit.bean;

public class GameRoleBean {
    private final String userId;
    private String gameZoneId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vipLevel;
    private String gameExt;
    private String gameCoin;
    private String gameOrderId;
    private String rExInfo;
    private String productName;
    private String createRoleTime;
    private String loading;

    public GameRoleBean(String userId) {
        this.userId = userId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    @Override
    public String toString() {
        return "GameRoleBean{userId=" + userId + ", zone=" + gameZoneId + ", role=" + roleId + "/" + roleName
                + ", level=" + roleLevel + ", vip=" + vipLevel + ", order=" + gameOrderId + ", product=" + productName
                + ", loading=" + loading + "}";
    }
}
