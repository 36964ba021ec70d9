/*
 * Reports whether a photo was saved, and the path it was saved to.
 */
package com.meltevia.integrate.callback;

public interface SavePhotoCallBack {
    void savePhotoResult(boolean result, String savePhoto);
}
