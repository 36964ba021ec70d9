/*
 * Stores the game's callbacks in static fields and forwards the channel's results to them. Each
 * setter replaces the previous callback, and each result method does nothing when no callback is
 * set, so a result that arrives before its setter is lost. Init and login also record startup
 * process events, and a login passes through PocketSDK before the game hears of it. The pay state
 * pairs the current order with its callback so that a failure can name its order id.
 */
package com.meltevia.integrate.helper;

import com.google.gson.Gson;
import com.meltevia.integrate.analysis.startup.SDKProcessEventHelper;
import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.VerifyCallback;
import com.renlara.internal.sdk.PocketSDK;

/**
 * Holds the game's callbacks and answers them for the channel.
 */
public class SDKHelper {

    /**
     * There is one slot per kind, so only the latest callback registered for each kind is ever
     * called.
     */
    private static GameInitCallBack initCallBack;
    private static GameLoginCallBack loginCallBack;
    private static GameLogoutCallBack logoutCallBack;
    private static SDKSwitchCallBack switchCallBack;
    private static GamePayCallBack payCallBack;
    /**
     * Holds the order of the pay under way, kept only so that payFail can report its id.
     */
    private static PayParams payParams;
    private static OpenPersonalCenterCallback personalCenterCallback;
    private static VerifyCallback verifyCallback;
    private static OpenCustomerServiceCallback customerServiceCallback;

    private SDKHelper() {
    }

    public static void setInitCallBack(GameInitCallBack callBack) {
        initCallBack = callBack;
    }

    public static void setLoginCallBack(GameLoginCallBack callBack) {
        loginCallBack = callBack;
    }

    public static void setLogoutCallBack(GameLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void setSwitchCallBack(SDKSwitchCallBack callBack) {
        switchCallBack = callBack;
    }

    /**
     * The pay under way and who hears of it.
     */
    public static void setPay(PayParams params, GamePayCallBack callBack) {
        // Both are replaced together, so a later setPay drops the earlier order and callback.
        payParams = params;
        payCallBack = callBack;
    }

    public static void setPersonalCenterCallback(OpenPersonalCenterCallback callback) {
        personalCenterCallback = callback;
    }

    public static void setVerifyCallback(VerifyCallback callback) {
        verifyCallback = callback;
    }

    public static void setCustomerServiceCallback(OpenCustomerServiceCallback callback) {
        customerServiceCallback = callback;
    }

    /**
     * Records the INIT_SDK node and ends the init process before telling the game, so the events
     * are logged even when no callback is set.
     */
    public static void initSuccess() {
        SDKProcessEventHelper.initProcess(StartUpProcessNode.INIT_SDK);
        SDKProcessEventHelper.initEndProcess();
        if (initCallBack != null) {
            initCallBack.initSuccess();
        }
    }

    public static void initFail(int code, String msg) {
        if (initCallBack != null) {
            initCallBack.initFail(code, msg);
        }
    }

    /**
     * The channel's login, after the channel's own checks, reaches the game.
     */
    public static void loginSuccess(LoginResult result) {
        // The login node and the third-party user id are recorded first; the game callback comes
        // only from inside loginExSuccess.
        SDKProcessEventHelper.loginProcess(StartUpProcessNode.LOGIN_ABSTRACT);
        SDKProcessEventHelper.setThirdUserId(result.getUserId());
        // The game gets the LoginResult passed to loginExSuccess, not the result given to this
        // method.
        PocketSDK.getInstance().loginSuccess(result, new LoginExCallback() {
            @Override
            public void loginExSuccess(LoginResult loginResult) {
                if (loginCallBack != null) {
                    loginCallBack.loginSuccess(loginResult);
                }
                // The login process ends after the game callback, and also when no callback is
                // registered.
                SDKProcessEventHelper.loginEndProcess();
            }
        });
    }

    public static void loginFail(int type, int errorCode, String errorMsg) {
        // A failure skips PocketSDK and the process events and goes straight to the game.
        if (loginCallBack != null) {
            loginCallBack.loginFail(type, errorCode, errorMsg);
        }
    }

    public static void logoutSuccessCallback() {
        if (logoutCallBack != null) {
            logoutCallBack.logoutSuccessCallback();
        }
    }

    public static void doSwitch(boolean isLoginAfterRestart) {
        if (switchCallBack != null) {
            switchCallBack.doSwitch(isLoginAfterRestart);
        }
    }

    /**
     * Answers the order as JSON.
     */
    public static void paySuccess(PayParams params) {
        if (payCallBack != null) {
            // Serialises with Gson the params passed in, not the stored payParams.
            payCallBack.paySuccess(new Gson().toJson(params));
        }
    }

    /**
     * Fails the pay under way, with its order id.
     */
    public static void payFail(int type, int errorCode, String errorMsg) {
        if (payCallBack != null) {
            // The order id comes from the last setPay; when no order was set, it is null.
            payCallBack.payFail(type, errorCode, errorMsg, payParams == null ? null : payParams.getOrderId());
        }
    }

    public static void openVerifyCallback(int code, String msg) {
        if (verifyCallback != null) {
            verifyCallback.finish(code, msg);
        }
    }

    public static void openPersonalCenterCallback(int code, String msg) {
        if (personalCenterCallback != null) {
            personalCenterCallback.openPersonalCenterBack(code, msg);
        }
    }

    /**
     * type is passed through unchanged, ahead of code and message.
     */
    public static void openCustomerServiceCallback(int type, int code, String msg) {
        if (customerServiceCallback != null) {
            customerServiceCallback.openCustomerServiceBack(type, code, msg);
        }
    }
}
