/*
 * Delivers the file path of a screenshot.
 */
package com.meltevia.integrate.callback;

public interface ScreenShotCallBack {
    void getScreenShotPath(String path);
}
