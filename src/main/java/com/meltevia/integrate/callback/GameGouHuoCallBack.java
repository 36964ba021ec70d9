/*
 * Reports a boolean result on success, or the Throwable on error.
 */
package com.meltevia.integrate.callback;

public interface GameGouHuoCallBack {
    void onSuccess(boolean result);
    void onError(Throwable throwable);
}
