/*
 * Carries the outcome of binding or unbinding a guest account, handed to BindAccCallBack and
 * UnBindAccCallback and turned into JSON text.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.util.JsonUtil;

/**
 * A guest account bound to (or unbound from) another account.
 */
public class BindAccResult {
    /**
     * Every field is final, so a result never changes after construction.
     */
    private final String guestToken;
    private final String guestUserId;
    private final String bindAccToken;
    private final String bindAccUserId;
    private final String bindExInfo;
    private final int type;

    public BindAccResult(String guestToken, String guestUserId, String bindAccToken, String bindAccUserId, String bindExInfo, int type) {
        this.guestToken = guestToken;
        this.guestUserId = guestUserId;
        this.bindAccToken = bindAccToken;
        this.bindAccUserId = bindAccUserId;
        this.bindExInfo = bindExInfo;
        this.type = type;
    }

    /**
     * Starts from JsonUtil's bind template and puts each field under its JsonUtil key, the int
     * type included, then renders the whole as text.
     */
    public String toJsonString() {
        return JsonUtil.getBindJson()
                .setValue(JsonUtil.GUESTTOKEN, guestToken)
                .setValue(JsonUtil.GUESTUSERID, guestUserId)
                .setValue(JsonUtil.BINDACCTOKEN, bindAccToken)
                .setValue(JsonUtil.BINDACCUSERID, bindAccUserId)
                .setValue(JsonUtil.BINDEXINFO, bindExInfo)
                .setValue(JsonUtil.TYPE, type)
                .toString();
    }
}
