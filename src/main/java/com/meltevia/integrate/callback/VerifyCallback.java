/*
 * Reports the end of verification with a code and message.
 */
package com.meltevia.integrate.callback;

public interface VerifyCallback {
    void finish(int errorCode, String errorMsg);
}
