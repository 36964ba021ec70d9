/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the guest upgrade. Confirmed,
 * the guest becomes a registered account with the same ids and the platform tells its init
 * callback; cancelled, the guest stays.
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;

import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.account.task.account.AccountTaskManager;
import com.renlara.sdk.interfaces.ResultCallBack;

public class AccountUpdateContent extends Road7Choice {

    private final UserInfo userInfo;
    private final ResultCallBack callBack;

    private AccountUpdateContent(Activity activity, UserInfo userInfo, ResultCallBack callBack) {
        super(activity, "road7_upgrade");
        this.userInfo = userInfo;
        this.callBack = callBack;
    }

    public static AccountUpdateContent newInstance(Activity activity, UserInfo userInfo, ResultCallBack callBack) {
        return new AccountUpdateContent(activity, userInfo, callBack);
    }

    @Override
    protected void onChoice(boolean yes) {
        if (yes) {
            UserInfo guest = AccountTaskManager.upgrade(activity, userInfo);
            Road7Platform.getInstance().getInitCallBack().upgradeCompleted(guest, userInfo);
        }
        callBack.onResult(yes, 0, "");
    }
}
