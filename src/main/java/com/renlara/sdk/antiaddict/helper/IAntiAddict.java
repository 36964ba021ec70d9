/*
 * Package-private contract between AntiAddictHelper and AntiAddict. The helper calls only these
 * methods, so any implementation must keep the init-before-check order and the callback behaviour
 * described on them.
 */
package com.renlara.sdk.antiaddict.helper;

import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;

/**
 * <P>防沉迷接口纲要</P>
 */
interface IAntiAddict {
    /**
     * 防沉迷初始化
     */
    void initAntiSDK(InitAntiParam initAntiParam);
    /**
     * 登录检查
     *
     * @param antiUserInfo       用户信息
     * @param loginCheckCallback 回调
     */
    void loginCheck(AntiUserInfo antiUserInfo, LoginCheckCallback loginCheckCallback);

    /**
     * 支付检查
     */
    void payCheck(AntiUserInfo antiUserInfo, String price, PayCheckCallback payCheckCallback);

    /**
     * 同步防沉迷状态
     */
    void syncAntiAddictStatus(AntiUserInfo antiUserInfo);


    /**
     * Starts the background service after a short delay and pairs with stopHeartBeat.
     */
    void enterGame(AntiUserInfo antiUserInfo);

    void stopHeartBeat();
}
