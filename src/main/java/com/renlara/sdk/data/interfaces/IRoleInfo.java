/*
 * Gives a role's game zone id and role id, both as strings.
 */
package com.renlara.sdk.data.interfaces;

/**
 * The role an event is about.
 */
public interface IRoleInfo {
    String getGameZoneId();

    String getRoleId();
}
