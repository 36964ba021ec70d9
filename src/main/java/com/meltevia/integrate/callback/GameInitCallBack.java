/*
 * Reports init success or failure, plus extra-info and local-goods messages.
 */
package com.meltevia.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();
    void initFail(int errorCode, String errorMsg);
    void exInfoBack(String msg);
    void localGoodsCallback(String msg);
}
