/*
 * Receives an int code for a handled back press.
 */
package com.meltevia.integrate.callback;

public interface BackPressedCallBack {
    void backPressedCallback(int code);
}
