/*
 * Parses the game's order and role JSON with Gson into a PayParams or a SubmitExtraDataParams.
 */
package com.meltevia.sdk;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

/**
 * Reads the order and role JSON the native game sends.
 */
public class ParsePayParams {

    private ParsePayParams() {
    }

    /**
     * @return the order with its role, or null when the order is absent
     */
    public static PayParams parse(String orderMsg, String roleMsg) {
        // A null or empty orderMsg gives null, and then roleMsg is never read.
        PayParams params = new Gson().fromJson(orderMsg, PayParams.class);
        if (params != null) {
            // A null or empty roleMsg leaves the order with a null role.
            params.setRoleParams(new Gson().fromJson(roleMsg, RoleParams.class));
        }
        return params;
    }

    public static SubmitExtraDataParams parse(int code, String roleMsg) {
        // Always returns an object, even when the role JSON is missing; in that case only its role
        // is null.
        return new SubmitExtraDataParams(code, new Gson().fromJson(roleMsg, RoleParams.class));
    }
}
