package com.renlara.sdk.antiaddict.callback;

/**
 * <P>支付防沉迷检查回调</P>
 */
public interface PayCheckCallback {
    /**
     * 允许支付
     */
    void allowPay();

    /**
     * 禁止支付
     */
    void forbidPay(int code, String msg);
}
