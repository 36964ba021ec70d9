/*
 * Builds a FailCallBackResult from its arguments and serialises it with Gson; the shorter
 * overloads fill type with 0 and orderId with null.
 */
package com.meltevia.sdk;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.FailCallBackResult;

/**
 * A failure as the JSON the game reads, the same shape on both bridges.
 */
public class ParseErrorParams {

    private ParseErrorParams() {
    }

    public static String toJsonString(int code, String msg) {
        // For example, toJsonString(5, "x") gives {"type":0,"errorCode":5,"errorMsg":"x"}, because
        // Gson drops the null orderId.
        return toJsonString(0, code, msg, null);
    }

    public static String toJsonString(int type, int code, String msg) {
        return toJsonString(type, code, msg, null);
    }

    public static String toJsonString(int type, int code, String msg, String orderId) {
        FailCallBackResult result = new FailCallBackResult();
        result.setType(type);
        result.setErrorCode(code);
        result.setErrorMsg(msg);
        result.setOrderId(orderId);
        return new Gson().toJson(result);
    }
}
