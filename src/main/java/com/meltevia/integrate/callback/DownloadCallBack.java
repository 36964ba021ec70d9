/*
 * Reports download progress together with the current speed.
 */
package com.meltevia.integrate.callback;

public interface DownloadCallBack {
    void onProgress(int progress, double speed);
}
