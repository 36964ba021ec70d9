/*
 * Callback that reports an operation's outcome as one int code.
 */
package com.renlara.internal.interfaces;

public interface BackCallBack {
    void onResult(int code);
}
