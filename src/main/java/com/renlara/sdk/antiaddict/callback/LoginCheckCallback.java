package com.renlara.sdk.antiaddict.callback;

/**
 * <P>登录防沉迷检查回调</P>
 */
public interface LoginCheckCallback {

    /**
     * 回调登录，游戏正常逻辑处理
     */
    void allowLogin();

    /**
     * 回调阻止登录，游戏做返回登录页处理
     * @param code 错误码
     * @param msg 回调描述
     */
    void forbidLogin(int code, String msg);
}
