/*
 * Holds whether saving a photo worked and the path of the saved file.
 */
package com.meltevia.integrate.bean;

public class SavePhotoResult {
    private boolean result;
    private String photoPath;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
