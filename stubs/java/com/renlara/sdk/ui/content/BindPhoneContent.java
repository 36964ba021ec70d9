/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the bind-phone prompt, which
 * answers the number given (see Road7Prompt).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.ResultCallBack;

public class BindPhoneContent extends Road7Prompt {

    private BindPhoneContent(Activity activity, String telephone, UserInfo userInfo, ResultCallBack callBack) {
        super(activity, userInfo, telephone, callBack);
    }

    public static BindPhoneContent newInstance(Activity activity, String telephone, UserInfo userInfo, ResultCallBack callBack) {
        return new BindPhoneContent(activity, telephone, userInfo, callBack);
    }
}
