/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a sign-in page (see Road7Page).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.function.account.bean.UserInfo;

public class AccountLoginContent extends Road7Page {

    private AccountLoginContent(Activity activity, UserInfo userInfo) {
        super(activity, userInfo);
    }

    public static AccountLoginContent newInstance(Activity activity, UserInfo userInfo) {
        return new AccountLoginContent(activity, userInfo);
    }
}
