/*
 * Chinese message strings for error and payment states, held as public static final constants.
 * Many names, such as INPUT_EMPTY, NO_INIT, NO_LOGIN, LOGIN_INFO_EMPTY and most PAY_ entries,
 * match ErrCode constants.
 */
package com.renlara.sdk.common.utils_base.net.constant;

/**
 * Pairing with ErrCode is by name only and is incomplete. UNKNOWN_ERROR faces ErrCode.UN_KNOW, and
 * NET_WORSE faces NET_ERROR. RETRY, CREATE_ORDER_FAIL, PAY_SUCCESS, PAY_NOT_OPEN and
 * PAY_PARAMS_ERROR have no code, so any code-to-message mapping has to be spelled out explicitly.
 */
public class ErrMessage {
    /**
     * 没有输入流
     */
    public static final String INPUT_EMPTY = "没有输入流";

    /**
     * 未知错误
     */
    public static final String UNKNOWN_ERROR = "未知错误";

    /**
     * 5秒内无法重新调用登录
     */
    public static final String RETRY = "5秒内无法重新调用登录";

    /**
     * 请确认网络是否正常
     */
    public static final String NET_WORSE = "请确认网络是否正常";

    /**
     * 请先初始化
     */
    public static final String NO_INIT = "请先初始化";

    /**
     * 请先登陆
     */
    public static final String NO_LOGIN = "请先登陆";
    /**
     * 登录信息失效
     */
    public static final String LOGIN_INFO_EMPTY = "登录信息失效";

    /**
     * 没有正确返回支付结果
     */
    public static final String PAY_NO_RESULT = "没有正确返回支付结果";

    /**
     * 下单失败
     */
    public static final String CREATE_ORDER_FAIL = "下单失败";

    /**
     * 重复支付
     */
    public static final String PAY_DUPLICATE = "重复支付";

    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "支付成功";

    /**
     * 支付失败
     */
    public static final String PAY_FAIL = "支付失败";

    /**
     * 支付处理中
     */
    public static final String PAY_PENDING = "支付处理中";

    /**
     * 支付网络连接失败
     */
    public static final String PAY_NET_ERROR = "支付网络连接错误";

    /**
     * 支付取消
     */
    public static final String PAY_CANCEL = "支付取消";

    /**
     * 未开通支付功能
     */
    public static final String PAY_NOT_OPEN = "暂时未开通支付功能";

    /***
     * 支付接口传入参数错误
     */
    public static final String PAY_PARAMS_ERROR = "支付接口传入参数有误";

}
