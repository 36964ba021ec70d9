/*
 * Stand-in for the push service (not rebuilt): it registers the open id, and refuses an empty one.
 */
package com.meltevia.standin;

import android.content.Context;
import android.text.TextUtils;

import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class PushService {

    private static final PushService INSTANCE = new PushService();

    public static PushService getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String openId, RegisterPushCallBack callBack) {
        if (TextUtils.isEmpty(openId)) {
            callBack.onFail(-1, "empty open id");
            return;
        }
        LogUtils.d("Push", "registered " + openId);
    }
}
