/*
 * Stand-in for the TapTap community service (not rebuilt): it launches the TapTap app when the
 * device has it.
 */
package com.meltevia.standin;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.callback.GameGouHuoCallBack;

public class TapTapService {

    private static final String TAPTAP_PACKAGE = "com.taptap";
    private static final TapTapService INSTANCE = new TapTapService();

    public static TapTapService getInstance() {
        return INSTANCE;
    }

    public void launch(Activity activity, GameGouHuoCallBack callBack) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TAPTAP_PACKAGE);
            if (intent == null) {
                callBack.onSuccess(false);
                return;
            }
            activity.startActivity(intent);
            callBack.onSuccess(true);
        } catch (RuntimeException e) {
            callBack.onError(e);
        }
    }
}
