/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the guest-upgrade offer, where
 * the player chooses to upgrade (TRUE) or later (FALSE).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.ResultCallBack;

public class AccountUpdateTipsContent extends Road7Choice {

    private final ResultCallBack callBack;

    private AccountUpdateTipsContent(Activity activity, ResultCallBack callBack) {
        super(activity, "road7_offer");
        this.callBack = callBack;
    }

    public static AccountUpdateTipsContent newInstance(Activity activity, UserInfo userInfo, ResultCallBack callBack) {
        return new AccountUpdateTipsContent(activity, callBack);
    }

    @Override
    protected void onChoice(boolean yes) {
        callBack.onResult(yes, 0, "");
    }
}
