/*
 * Plain holder of the role the player entered the game with, for anti-addiction reports.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * The role the player entered the game with.
 */
public class AntiRoleInfo {
    private String roleId;
    private String roleName;
    private int level;
    /**
     * A String, unlike the int level, so the value is stored as given without any parsing.
     */
    private String vipLevel;
    private String gameZoneId;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }
}
