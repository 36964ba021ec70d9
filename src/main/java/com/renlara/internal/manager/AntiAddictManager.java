/*
 * Wraps the anti-addiction SDK so that login, payment and play are checked only when initAntiSdk
 * enabled the feature. When the feature is off, checks are allowed at once and the other calls
 * return. initAntiSdk must run first, and then setAntiAddictUserInfo after login, because forbid
 * handling reads the stored user info. A forbidden check opens real-name verification for an
 * unverified user, and on success it repeats the same check using the uid, amount and callback
 * kept in fields. A failed login or in-game verification, or an offline notice for a user who is
 * already verified, ends in logout and an account switch.
 */
package com.renlara.internal.manager;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.AntiAddictLoginCallBack;
import com.renlara.internal.interfaces.AntiAddictPayCallBack;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.VerifyCallback;

import java.lang.ref.WeakReference;

public class AntiAddictManager {

    private static final String TAG = "AntiAddictHelper";

    private static AntiAddictManager instance;

    /**
     * The activity is held weakly so this process-wide singleton does not keep it alive, and
     * openVerify fails at once after it is cleared.
     */
    private WeakReference<Activity> mContext;

    private boolean openAntiAddict;

    /**
     * These values tell openVerify which step to resume after verification: the login check, the
     * payment check, or the in-game status sync.
     */
    private static final int LOGIN_STATE = 1;
    private static final int PAY_STATE = 2;
    private static final int GAME_STATE = 3;

    private AntiUserInfo antiUserInfo;
    /**
     * These fields keep the arguments of the latest check so that a verification can run it again;
     * enterGame also reads uid.
     */
    private String uid;
    private String money;

    private AntiAddictLoginCallBack antiAddictLoginCallBack;
    private AntiAddictPayCallBack antiAddictPayCallBack;

    private AntiAddictManager() {

    }

    public static synchronized AntiAddictManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictManager();
        }
        return instance;
    }

    public void initAntiSdk(final Activity activity, boolean debug, String antiFlag) {
        LogUtils.d(TAG, "----initAntiSdk----isDebug=" + debug + ",openAntiAddict=" + antiFlag);
        // Only the exact string "1" enables the feature; "0", null or any other value disables it,
        // but the activity is still stored.
        openAntiAddict = "1".equals(antiFlag);
        mContext = new WeakReference<>(activity);
        if (!openAntiAddict) return;
        String appId = String.valueOf(BaseCache.getInstance().getAppId());
        String appKey = BaseCache.getInstance().getAppKey();
        String packageId = BaseCache.getInstance().getPackageId();
        // The setting antiAddictUrl points the anti-addiction server elsewhere.
        String url = MelteviaSDK.getData(activity).getValue("antiAddictUrl");
        if (TextUtils.isEmpty(url)) {
            url = "https://sdk-server.example/";
        }
        AntiConfig antiConfig = new AntiConfig(appId, appKey, packageId, url);
        Road7AntiAddictSDK.getInstance().initAntiSDK(activity, new InitAntiParam(debug, antiConfig));
        // An offline notice opens in-game verification when the user lacks real-name status, and
        // otherwise takes the full logout path.
        Road7AntiAddictSDK.getInstance().setAntiAddictCallback(new AntiAddictCallback() {
            @Override
            public void addictInfoUpdate(AntiAddictInfo antiAddictInfo) {
                LogUtils.d("addictInfoUpdate" + JsonUtils.toJson(antiAddictInfo));
            }

            @Override
            public void offLine(int remainderDuration) {
                if (checkRealNameState(antiUserInfo.getUid())) {
                    openVerify(GAME_STATE);
                } else {
                    logout(true);
                }
            }
        });
    }

    public void setAntiAddictUserInfo(LoginResult loginResult, UserInfo userInfo) {
        LogUtils.d(TAG, "----setAntiAddictUserInfo----");
        if (!openAntiAddict) return;
        antiUserInfo = new AntiUserInfo();
        antiUserInfo.setUid(userInfo.getGameUserId());
        antiUserInfo.setUserName(userInfo.getUserName());
        int age = -1;
        // The age is used only when verified is 200. For example, verified 0 with age 25 still
        // syncs age -1.
        if (userInfo.getVerified() == 200) {
            age = userInfo.getAge();
        }
        antiUserInfo.setAge(age);
        antiUserInfo.setChannelUserId(String.valueOf(loginResult.getChannelUserId()));
        antiUserInfo.setThirdUserId(String.valueOf(loginResult.getUserId()));
        // Channel values come from the integration settings of the activity given to initAntiSdk.
        antiUserInfo.setChannelId(MelteviaSDK.getData(mContext.get()).getValue("channelId"));
        antiUserInfo.setSubChannelId(MelteviaSDK.getData(mContext.get()).getValue("subChannelId"));
        antiUserInfo.setSubChannelName(MelteviaSDK.getData(mContext.get()).getValue("subChannelName"));
        Road7AntiAddictSDK.getInstance().syncAntiUserInfo(antiUserInfo);
    }

    public void checkLoginDuration(final String uid, AntiAddictLoginCallBack antiAddictLoginCallBack) {
        LogUtils.d(TAG, "----checkLoginDuration----");
        // When the feature is off, the caller is allowed immediately and no tracking or SDK call
        // happens.
        if (!openAntiAddict) {
            if (antiAddictLoginCallBack != null) antiAddictLoginCallBack.allowLogin();
            return;
        }
        // Tracking value 2 marks a check as started, 1 an allowed result and 0 a forbidden one;
        // the payment path uses the same values.
        MelteviaSDK.trackAntiLogin(2);
        this.uid = uid;
        this.antiAddictLoginCallBack = antiAddictLoginCallBack;
        Road7AntiAddictSDK.getInstance().loginCheck(uid, new LoginCheckCallback() {
            @Override
            public void allowLogin() {
                MelteviaSDK.trackAntiLogin(1);
                if (AntiAddictManager.this.antiAddictLoginCallBack != null) {
                    AntiAddictManager.this.antiAddictLoginCallBack.allowLogin();
                }
            }

            @Override
            public void forbidLogin(int code, String message) {
                LogUtils.e(TAG, "code:" + code + ",message:" + message);
                MelteviaSDK.trackAntiLogin(0);
                // The real-name lookup uses the uid stored in antiUserInfo, not the uid argument,
                // so setAntiAddictUserInfo must have run before this.
                if (checkRealNameState(antiUserInfo.getUid())) {
                    openVerify(LOGIN_STATE);
                } else if (AntiAddictManager.this.antiAddictLoginCallBack != null) {
                    AntiAddictManager.this.antiAddictLoginCallBack.forbidLogin(code, message);
                }
            }
        });
    }

    public void enterGame(GameRoleBean gameRole) {
        LogUtils.d(TAG, "----enterGame----");
        if (!openAntiAddict) return;
        AntiRoleInfo antiRoleInfo = new AntiRoleInfo();
        antiRoleInfo.setRoleId(gameRole.getRoleId());
        antiRoleInfo.setRoleName(gameRole.getRoleName());
        antiRoleInfo.setLevel(gameRole.getRoleLevel());
        antiRoleInfo.setVipLevel(gameRole.getVipLevel());
        antiRoleInfo.setGameZoneId(gameRole.getGameZoneId());
        Road7AntiAddictSDK.getInstance().syncAntiRoleInfo(antiRoleInfo);
        // Uses the uid saved by the last login or payment check, not a value from the role bean,
        // and syncs the role info before the status and game entry.
        Road7AntiAddictSDK.getInstance().syncAntiAddictStatus(uid);
        Road7AntiAddictSDK.getInstance().enterGame(uid);
    }

    public void doSwitch() {
        LogUtils.d(TAG, "----doSwitch----");
        if (!openAntiAddict) return;
        Road7AntiAddictSDK.getInstance().exit();
    }

    public void checkMoneyLimit(final String uid, final String money, AntiAddictPayCallBack antiAddictPayCallBack) {
        LogUtils.d(TAG, "----checkMoneyLimit----");
        if (!openAntiAddict) {
            if (antiAddictPayCallBack != null) antiAddictPayCallBack.allowPay();
            return;
        }
        MelteviaSDK.trackAntiPay(2);
        this.uid = uid;
        this.money = money;
        this.antiAddictPayCallBack = antiAddictPayCallBack;
        // Follows the same flow as checkLoginDuration, and keeps the amount so that a successful
        // verification can repeat this exact check.
        Road7AntiAddictSDK.getInstance().payCheck(uid, money, new PayCheckCallback() {
            @Override
            public void allowPay() {
                MelteviaSDK.trackAntiPay(1);
                if (AntiAddictManager.this.antiAddictPayCallBack != null) {
                    AntiAddictManager.this.antiAddictPayCallBack.allowPay();
                }
            }

            @Override
            public void forbidPay(int code, String message) {
                LogUtils.e(TAG, "code:" + code + ",message:" + message);
                MelteviaSDK.trackAntiPay(0);
                if (checkRealNameState(antiUserInfo.getUid())) {
                    openVerify(PAY_STATE);
                } else if (AntiAddictManager.this.antiAddictPayCallBack != null) {
                    AntiAddictManager.this.antiAddictPayCallBack.forbidPay(code, message);
                }
            }
        });
    }

    //检查是否弹出实名认真框
    private boolean checkRealNameState(String uid) {
        // True means the SDK reports no real-name state for uid, so verification should be
        // offered.
        return !Road7AntiAddictSDK.getInstance().getRealNameState(uid);
    }

    //弹出实名认证框
    private void openVerify(final int state) {
        // On success the new age is synced and the step named by state is resumed. For example,
        // after a forbidden payment the same uid, amount and callback go through checkMoneyLimit
        // again.
        VerifyCallback callback = new VerifyCallback() {
            @Override
            public void finish(int age) {
                antiUserInfo.setAge(age);
                Road7AntiAddictSDK.getInstance().syncAntiUserInfo(antiUserInfo);
                if (state == LOGIN_STATE) {
                    checkLoginDuration(uid, AntiAddictManager.this.antiAddictLoginCallBack);
                } else if (state == PAY_STATE) {
                    checkMoneyLimit(uid, money, AntiAddictManager.this.antiAddictPayCallBack);
                } else {
                    Road7AntiAddictSDK.getInstance().syncAntiAddictStatus(uid);
                }
            }

            @Override
            public void fail(int code, String message) {
                // A failed login verification forbids the login and switches account without the
                // game logout, a failed payment verification only forbids the payment, and a
                // failure during play logs out fully.
                if (state == LOGIN_STATE) {
                    if (AntiAddictManager.this.antiAddictLoginCallBack != null) {
                        AntiAddictManager.this.antiAddictLoginCallBack.forbidLogin(code, message);
                        logout(false);
                    }

                } else if (state == PAY_STATE) {
                    if (AntiAddictManager.this.antiAddictPayCallBack != null) {
                        AntiAddictManager.this.antiAddictPayCallBack.forbidPay(code, message);
                    }
                } else {
                    logout(true);
                }
            }
        };
        Activity activity = mContext.get();
        // A collected activity takes the same failure path with code -1.
        if (activity == null) {
            callback.fail(-1, "verify fail");
            return;
        }
        Road7Platform.getInstance().openVerify(activity, callback);
    }

    /**
     * When hasGame is true, this also reports the logout to the game and exits the anti-addiction
     * SDK. The switch is always posted 500 ms later, and because new Handler() binds to the
     * calling thread's Looper, that thread must have one.
     */
    private void logout(boolean hasGame) {
        if (hasGame) {
            SDKHelper.logoutSuccessCallback();
            Road7AntiAddictSDK.getInstance().exit();
        }
        new Handler().postDelayed(() -> SDKHelper.doSwitch(true), 500);
    }
}
