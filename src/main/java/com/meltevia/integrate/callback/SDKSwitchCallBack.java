/*
 * Asks for an account switch and says whether login follows a restart.
 */
package com.meltevia.integrate.callback;

public interface SDKSwitchCallBack {
    void doSwitch(boolean isLoginAfterRestart);
}
