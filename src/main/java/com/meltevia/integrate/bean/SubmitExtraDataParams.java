/*
 * Pairs a game event code with the role it concerns; ParsePayParams builds it from the code and
 * the role JSON.
 */
package com.meltevia.integrate.bean;

/**
 * A game event: its code (1024 enter game, 1040 create role, 1042 level up, ...) and the role.
 */
public class SubmitExtraDataParams {
    private int code;
    /**
     * Null when the role JSON was null or empty.
     */
    private RoleParams roleParams;

    public SubmitExtraDataParams(int code, RoleParams roleParams) {
        this.code = code;
        this.roleParams = roleParams;
    }

    public int getCode() {
        return code;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }
}
