/*
 * Stand-in for the social share service (not rebuilt): it shares what has content.
 */
package com.meltevia.standin;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.callback.SocialCallBack;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class SocialService {

    private static final SocialService INSTANCE = new SocialService();

    public static SocialService getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, SocialParams params, SocialCallBack callBack) {
        if (params == null || TextUtils.isEmpty(params.getContent())) {
            callBack.socialFail(-1, "nothing to share");
            return;
        }
        LogUtils.d("Social", "share " + params.getType() + ": " + params.getTitle() + " " + params.getContent()
                + " " + params.getUrl() + (params.getBitmap() == null ? "" : " with image"));
        callBack.socialSuccess(params.getType());
    }
}
