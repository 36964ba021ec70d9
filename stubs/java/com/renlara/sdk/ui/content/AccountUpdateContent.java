/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the guest upgrade, declined (see Road7Prompt).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.ResultCallBack;

public class AccountUpdateContent extends Road7Prompt {

    private AccountUpdateContent(Activity activity, UserInfo userInfo, ResultCallBack callBack) {
        super(activity, userInfo, Boolean.FALSE, callBack);
    }

    public static AccountUpdateContent newInstance(Activity activity, UserInfo userInfo, ResultCallBack callBack) {
        return new AccountUpdateContent(activity, userInfo, callBack);
    }
}
