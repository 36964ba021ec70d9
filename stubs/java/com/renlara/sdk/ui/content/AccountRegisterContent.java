/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a sign-in page (see Road7Page).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.function.account.bean.UserInfo;

public class AccountRegisterContent extends Road7Page {

    private AccountRegisterContent(Activity activity, UserInfo userInfo) {
        super(activity, userInfo);
    }

    public static AccountRegisterContent newInstance(Activity activity, UserInfo userInfo) {
        return new AccountRegisterContent(activity, userInfo);
    }
}
