/*
 * Receives the answer to a permission request as one string.
 */
package com.meltevia.integrate.callback;

public interface AskPermissionCallBack {
    void result(String result);
}
