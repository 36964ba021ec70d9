/*
 * Reads the game's customer-service request JSON: a type string and the role that opens it.
 */
package com.meltevia.integrate.bean;

import com.google.gson.Gson;

public class CustomerServiceParam {
    private String type;
    private RoleParams roleParams;

    /**
     * Gson turns the nested roleParams object into a RoleParams; a null or empty json gives null.
     */
    public static CustomerServiceParam parse(String json) {
        return new Gson().fromJson(json, CustomerServiceParam.class);
    }

    public String getType() {
        return type;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }
}
