/*
 * Lazily created singleton that fronts the anti-addiction logic. It owns the only AntiAddict
 * instance and the InitAntiParam, and each public method logs its name and forwards the call to
 * that instance. initSDK must be called before the check methods, because it ends by storing the
 * parameters here. AntiAddict.initAntiSDK calls back into setInitAntiParam, and later blocking
 * results read the custom-UI flag from those parameters.
 */
package com.renlara.sdk.antiaddict.helper;

import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.util.AntiLog;

public class AntiAddictHelper {

    private static AntiAddictHelper instance;
    /**
     * Declared by the interface but always this implementation. Its polling state lasts as long as
     * the singleton does.
     */
    private final IAntiAddict iAntiAddict = new AntiAddict();

    /**
     * Null until initSDK runs, and replaced if initSDK is called again.
     */
    private InitAntiParam initAntiParam;

    /**
     * 获取实例
     */
    public static AntiAddictHelper getInstance() {
        if (instance == null) {
            instance = new AntiAddictHelper();
        }
        return instance;
    }

    public InitAntiParam getInitAntiParam() {
        return initAntiParam;
    }

    public void setInitAntiParam(InitAntiParam initAntiParam) {
        this.initAntiParam = initAntiParam;
    }


    private AntiAddictHelper() {
    }

    /**
     * 初始化
     */
    public void initSDK(InitAntiParam initAntiParam) {
        AntiLog.d("initAntiSDK");
        // Control returns here through AntiAddict.initAntiSDK, which calls setInitAntiParam on
        // this same instance.
        this.iAntiAddict.initAntiSDK(initAntiParam);
    }


    /**
     * 登录接口
     */
    public void loginCheck(AntiUserInfo antiUserInfo, LoginCheckCallback loginCheckCallback) {
        AntiLog.d("loginCheck");
        this.iAntiAddict.loginCheck(antiUserInfo, loginCheckCallback);
    }

    /**
     * 支付检查
     */
    public void payCheck(AntiUserInfo antiUserInfo, String price, PayCheckCallback payCheckCallback) {
        AntiLog.d("payCheck");
        this.iAntiAddict.payCheck(antiUserInfo, price, payCheckCallback);
    }

    /**
     * 查询防沉迷状态
     */
    public void syncAntiAddictStatus(AntiUserInfo antiUserInfo) {
        AntiLog.d("syncAntiAddictStatus");
        this.iAntiAddict.syncAntiAddictStatus(antiUserInfo);
    }

    /**
     * 进入游戏
     */
    public void enterGame(AntiUserInfo antiUserInfo) {
        AntiLog.d("enterGame");
        this.iAntiAddict.enterGame(antiUserInfo);
    }


    /**
     * Logs exitGame, but the forwarded call cancels the delayed query and stops the service.
     */
    public void stopHeartBeat() {
        AntiLog.d("exitGame");
        this.iAntiAddict.stopHeartBeat();
    }

}
