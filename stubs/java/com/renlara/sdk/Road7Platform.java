/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt). Sign-in is the install's guest
 * account shown on the project's ProgressContent; verification and the personal centre are plain
 * pages where the player decides; billing answers every pay "unpaid" unless a test's own call to
 * approveNextPay lets the next one pay.
 */
package com.renlara.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_business.cache.SDKInfoCache;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.account.task.account.AccountTaskManager;
import com.renlara.sdk.function.pay.bean.PayResultBean;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.IOpenPersonalCenterCallBack;
import com.renlara.sdk.interfaces.InitCallBack;
import com.renlara.sdk.interfaces.LoginCallBack2;
import com.renlara.sdk.interfaces.PayCallBack;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.ui.content.ProgressContent;
import com.renlara.sdk.ui.content.Road7CentrePage;
import com.renlara.sdk.ui.content.Road7VerifyPage;

public class Road7Platform {

    private static final String TAG = "Road7";
    private static final Road7Platform INSTANCE = new Road7Platform();

    private String approvedTransactionId;
    private InitCallBack initCallBack;

    public static Road7Platform getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application application, boolean isDebug) {
        SDKInfoCache.getDefault(application);
    }

    public void initSDK(Activity activity, InitCallBack callBack) {
        initCallBack = callBack;
        callBack.initSuccess();
    }

    /**
     * @return the callback given to initSDK, which the platform's pages tell of a switch or an upgrade
     */
    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    public void autoLogin(Activity activity, LoginCallBack2 callBack) {
        openLogin(activity, callBack);
    }

    public void openLogin(Activity activity, LoginCallBack2 callBack) {
        AccountTaskManager.setPlatformCallBack(callBack);
        UserInfo account = AccountTaskManager.guest(activity);
        if (account.getFirstLogin() == 1) {
            initCallBack.registerAccount(account.getGameUserId());
        }
        ProgressContent.newInstance(activity, account).show();
    }

    /**
     * For tests only: the next pay is paid with this transaction id.
     */
    public static void approveNextPay(String transactionId) {
        INSTANCE.approvedTransactionId = transactionId;
    }

    public void startPay(Activity activity, GameRoleBean role, PayCallBack callBack) {
        LogUtils.d(TAG, "pay " + role);
        String transactionId = approvedTransactionId;
        approvedTransactionId = null;
        if (transactionId == null) {
            callBack.payFail("unpaid");
        } else {
            callBack.payFinish(new PayResultBean(transactionId));
        }
    }

    /**
     * Answers the recorded age of a verified account, else shows the verification page; fails with
     * no one logged in.
     */
    public void openVerify(Activity activity, VerifyCallback callback) {
        UserInfo user = AccountManager.INSTANCE.getLoginInfo();
        if (user == null) {
            callback.fail(-1, "not verified");
        } else if (user.getVerified() == 200) {
            callback.finish(user.getAge());
        } else {
            new Road7VerifyPage(activity, callback).show();
        }
    }

    public void openPersonalCenter(Activity activity, IOpenPersonalCenterCallBack callBack) {
        new Road7CentrePage(activity, callBack).show();
    }

    public void callCustom(Activity activity, GameRoleBean role) {
        LogUtils.d(TAG, "customer service " + role);
    }

    public void gameEvent(int type, GameRoleBean role, Object extra) {
        LogUtils.d(TAG, "game event " + type + " " + role);
    }

    public void onResume(Activity activity) {
        LogUtils.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        LogUtils.d(TAG, "onPause");
    }

    public void onDestroy(Activity activity) {
        LogUtils.d(TAG, "onDestroy");
    }

    public void onBackPressed(Activity activity) {
        LogUtils.d(TAG, "onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
