/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): saving the guest's account as
 * an image only logs it.
 */
package com.renlara.sdk.utils;

import android.app.Activity;

import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class SaveToImageUtil {

    private static final SaveToImageUtil INSTANCE = new SaveToImageUtil();

    public static SaveToImageUtil getInstance() {
        return INSTANCE;
    }

    public void saveToImage(Activity activity, String... lines) {
        LogUtils.d("Road7", "save account image: " + String.join(" / ", lines));
    }
}
