/*
 * Callback for a BaseNetTask: onSuccess receives the parsed data, onFailure an error code and
 * message.
 */
package com.renlara.sdk.common.utils_base.net.base;

/**
 * Result of a BaseNetTask; R is read from the implementing class to parse the data part.
 */
public interface IBaseCallBack<R> {
    void onSuccess(R data);

    void onFailure(int errorCode, String message);
}
