/*
 * Describes the player's role as Gson parses it from the game's JSON, and offers its server as the
 * IRoleInfo zone.
 */
package com.meltevia.integrate.bean;

import com.google.gson.annotations.SerializedName;
import com.renlara.sdk.data.interfaces.IRoleInfo;

/**
 * The game's role, as the game sends it in JSON.
 */
public class RoleParams implements IRoleInfo {
    /**
     * Every field is a String, so levels are passed on as text, for example "12", and never as
     * numbers.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    /**
     * The JSON key must be exactly rExInfo; the getter name getrExInfo follows that spelling.
     */
    @SerializedName("rExInfo")
    private String rExInfo;

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    /**
     * The zone of a role is its server.
     */
    @Override
    public String getGameZoneId() {
        return serverId;
    }
}
