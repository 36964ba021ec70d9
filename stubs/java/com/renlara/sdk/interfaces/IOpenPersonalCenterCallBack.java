/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of the personal centre.
 */
package com.renlara.sdk.interfaces;

public interface IOpenPersonalCenterCallBack {
    void onSuccess(int code);
}
