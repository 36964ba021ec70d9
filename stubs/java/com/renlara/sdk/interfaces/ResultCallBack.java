/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of a screen of the sign-in flow.
 */
package com.renlara.sdk.interfaces;

public interface ResultCallBack {
    void onResult(Object result, int code, String message);
}
