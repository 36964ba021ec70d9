/*
 * Runs platform login and reports the result to the integration layer. showLogin and autoLogin
 * both reach login, which opens the platform's login screen or silent login. A successful platform
 * login goes to loginBackToUserAdd, which saves the UserInfo and builds a LoginResult with extra
 * JSON before reporting success. loginSuccess, called afterwards with that result, reads the saved
 * UserInfo for the anti-addiction duration check and passes the result on only when login is
 * allowed. Because of this order, loginSuccess depends on loginBackToUserAdd having stored a
 * non-null user first.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.analysis.GameEventManager;
import com.renlara.internal.interfaces.AntiAddictLoginCallBack;
import com.renlara.internal.interfaces.LoginInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.LoginCallBack2;

import org.json.JSONObject;

/**
 * 登录 帮助类
 */
public class LoginHelper implements LoginInterface {

    /**
     * Singleton, created under the class lock in getInstance.
     */
    private static LoginHelper instance;

    /**
     * The last user from a platform login callback. It stays null until a login succeeds and is
     * replaced on every success, including by null.
     */
    private UserInfo userInfo;

    /**
     * 获取单例
     *
     * @return 反馈单例
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    @Override
    public void showLogin(final Activity activity, int type) {
        // The login type is ignored, so every type opens the same login screen.
        login(activity, false);
    }

    @Override
    public void autoLogin(final Activity activity) {
        login(activity, true);
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void logout(Activity activity) {
        // Logout only reports success to the integration layer; the platform itself is not called.
        SDKHelper.logoutSuccessCallback();
    }

    @Override
    public void loginFail(int sdkLoginWay, int errorCode, String errorMsg) {
        SDKHelper.loginFail(sdkLoginWay, errorCode, errorMsg);
    }

    @Override
    public void loginSuccess(final LoginResult loginResult, final LoginExCallback loginExCallback) {
        // Uses the userInfo saved by loginBackToUserAdd, so this must run after a successful
        // platform login.
        AntiAddictManager.getInstance().setAntiAddictUserInfo(loginResult, userInfo);
        AntiAddictManager.getInstance().checkLoginDuration(userInfo.getGameUserId(), new AntiAddictLoginCallBack() {
            @Override
            public void allowLogin() {
                // The login result reaches the caller only through this path; when login is
                // forbidden, loginExCallback is never called and the only trace is the log line.
                loginExCallback.loginExSuccess(loginResult);
            }

            @Override
            public void forbidLogin(int errCode, String errMsg) {
                LogUtils.e("登录拦截---code:" + errCode + ", message:" + errMsg);
            }
        });
    }

    private void login(Activity activity, boolean isAutoLogin) {
        // With a null activity the method returns without any callback, so the caller gets no
        // success or failure.
        if (activity == null) {
            return;
        }
        final LoginCallBack2 callBack = new LoginCallBack2() {
            @Override
            public void loginSuccess(String loginToken, UserInfo userInfo) {
                loginBackToUserAdd(loginToken, userInfo);
            }

            @Override
            public void loginCancel() {

            }

            @Override
            public void loginFail(String errorMsg) {
                // Platform failures are reported with login way 0 and code -1, and a failed login
                // event is sent to analytics.
                SDKHelper.loginFail(0, -1, errorMsg);
                GameEventManager.INSTANCE.onEventLogin("7road", false);
            }

            @Override
            public void logout() {

            }
        };
        if (isAutoLogin) {
            Road7Platform.getInstance().autoLogin(activity, callBack);
        } else {
            Road7Platform.getInstance().openLogin(activity, callBack);
        }
    }

    /**
     * 设置用户信息,并且返回给用户中心添加
     */
    private void loginBackToUserAdd(String loginToken, UserInfo userInfo) {
        // The user is saved before the null check, so a null user clears the previous one and
        // nothing is reported.
        this.userInfo = userInfo;
        if (userInfo != null) {
            LogUtils.e("gameUserId = " + userInfo.getGameUserId());
            LoginResult loginResult = new LoginResult();
            loginResult.setToken(loginToken);
            loginResult.setLoginWay(parseAccountType(userInfo));
            loginResult.setUserId(userInfo.getGameUserId());
            loginResult.setUserType(userInfo.getUserType());

            //设置额外参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bindState", userInfo.getBindState());
                jsonObject.put("verified", userInfo.getVerified());
                jsonObject.put("age", userInfo.getAge());
                // isAdult uses 0 for adults and 1 for minors; for example, age 17 gives 1 and age
                // 18 gives 0.
                if (userInfo.getAge() >= 18) {
                    jsonObject.put("isAdult", 0);//是成年人
                } else {
                    jsonObject.put("isAdult", 1);
                }
                jsonObject.put("telephone", userInfo.getTelephone());
                loginResult.setExInfo(jsonObject.toString());

                // The login event string joins user id, game user id, app id and user type with
                // "|".
                String eventUserInfo = userInfo.getUserId() + "|" + userInfo.getGameUserId() + "|" + BaseCache.getInstance().getAppId() + "|" + userInfo.getUserType();
                GameEventManager.INSTANCE.onEventLogin("7road", eventUserInfo, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SDKHelper.loginSuccess(loginResult);
        }
    }

    /**
     * Maps account type to the login-way code: type 0 is split by user type (0 gives 11, 2 gives
     * 27, any other gives 19), type 2 gives 13, type 4 gives 17, and any other type, or a null
     * user, gives 0.
     */
    private int parseAccountType(UserInfo userInfo) {
        if (userInfo == null) return 0;
        int channel;
        switch (userInfo.getAccountType()) {
            case 0:
                if (userInfo.getUserType() == 0) {
                    channel = 11;
                } else if (userInfo.getUserType() == 2) {
                    channel = 27;
                } else {
                    channel = 19;
                }
                break;
            case 2:
                channel = 13;
                break;
            case 4:
                channel = 17;
                break;
            default:
                channel = 0;
                break;

        }
        return channel;
    }
}
