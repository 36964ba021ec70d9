/*
 * Integer status codes for success, network failure, missing input, channel account actions,
 * initialisation and login state, and payment results, held as public static final constants in
 * one class.
 */
package com.renlara.sdk.common.utils_base.net.constant;

/**
 * Codes fall in bands: 0 default, 200 success, 500 network failure, 1000 missing input stream,
 * 1501–1506 fail/cancel pairs for channel login, account switch and logout, 6001–6003
 * initialisation and login state, and 6010–6015 payment outcomes. Every value is distinct, so a
 * code maps back to exactly one constant.
 */
public class ErrCode {
    /**
     * 默认
     */
    public static final int UN_KNOW = 0;

    /**
     * 网络很糟糕
     */
    public static final int NET_ERROR = 500;
    /**
     * 成功码
     */
    public static final int SUCCESS = 200;

    /**
     * 没有输入流
     */
    public static final int INPUT_EMPTY = 1000;

    /**
     * 渠道登录失败
     */
    public static final int CHANNEL_LOGIN_FAIL = 1501;

    /**
     * 取消渠道登录
     */
    public static final int CHANNEL_LOGIN_CANCEL = 1502;

    /**
     * 渠道切换用户失败
     */
    public static final int CHANNEL_SWITCH_ACCOUNT_FAIL = 1503;

    /**
     * 取消切换用户
     */
    public static final int CHANNEL_SWITCH_ACCOUNT_CANCEL = 1504;

    /**
     * 退出渠道失败
     */
    public static final int CHANNEL_LOGOUT_FAIL = 1505;
    /**
     * 取消退出渠道
     */
    public static final int CHANNEL_LOGOUT_CANCEL = 1506;
    /**
     * 没有初始化
     */
    public static final int NO_INIT = 6001;
    /**
     * 没有登录
     */
    public static final int NO_LOGIN = 6002;

    /**
     * 登录信息为空
     */
    public static final int LOGIN_INFO_EMPTY = 6003;

    /**
     * 支付取消
     */
    public static final int PAY_CANCEL = 6010;

    /**
     * 支付失败
     */
    public static final int PAY_FAIL = 6011;

    /**
     * 支付结果未知
     */
    public static final int PAY_NO_RESULT = 6012;

    /**
     * 支付中
     */
    public static final int PAY_PENDING = 6013;

    /**
     * 支付网络连接出错
     */
    public static final int PAY_NET_ERROR = 6014;
    /**
     * 支付重复下单
     */
    public static final int PAY_DUPLICATE = 6015;
}
