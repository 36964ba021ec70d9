/*
 * Handles one purchase: it places the order with the integration SDK, builds the platform role
 * data from the returned order and the logged-in user, checks the amount against anti-addiction
 * limits, and only then starts platform payment. Each path ends in a single paySuccess or payFail
 * report to the integration layer. A finished or failed platform payment also sends a PayEvent to
 * analytics. parseMoney and parseInteger turn the order's string fields into ints and fall back to
 * fixed values when the text is not valid.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.analysis.GameEventManager;
import com.renlara.analysis.bean.PayEvent;
import com.renlara.internal.interfaces.AntiAddictPayCallBack;
import com.renlara.internal.interfaces.PayInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.pay.bean.PayResultBean;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.PayCallBack;

/**
 * 支付 帮助类
 */
public class PayHelper implements PayInterface {

    /**
     * Error code for generic failures; the anti-addiction refusal uses 111104 instead.
     */
    private static final int UNKNOWN_ERROR = 111101;

    /**
     * Created by the first getInstance call.
     */
    private static PayHelper instance;

    /**
     * 获取实例
     *
     * @return 获取实例
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    @Override
    public void pay(final Activity activity, final PayParams param) {
        if (activity == null) {
            // With no activity the failure is reported with pay way 0, and no order is placed.
            SDKHelper.payFail(0, UNKNOWN_ERROR, "context is null");
        } else {
            if (param == null) {
                // Pay way 0 is used here because there is no param to read a pay way from.
                SDKHelper.payFail(0, UNKNOWN_ERROR, "param is null");
                return;
            }
            MelteviaSDK.makeOrder(activity, param, new MakeOrderCallBack() {
                @Override
                public void makeOrderSuccess(final PayParams payParams) {
                    // The login info comes from the platform's account manager, not from
                    // LoginHelper's saved user.
                    UserInfo loginInfo = AccountManager.INSTANCE.getLoginInfo();
                    if (payParams != null && loginInfo != null) {
                        // The role bean is keyed by the platform user id as a string.
                        final GameRoleBean mGameRoleParam = new GameRoleBean(String.valueOf(loginInfo.getUserId()));
                        mGameRoleParam.setGameZoneId(payParams.getRoleParams().getServerId());
                        mGameRoleParam.setRoleId(payParams.getRoleParams().getRoleId());
                        mGameRoleParam.setRoleName(payParams.getRoleParams().getRoleName());
                        // A role level that is not a valid integer becomes -10000.
                        mGameRoleParam.setRoleLevel(parseInteger(payParams.getRoleParams().getRoleLevel()));
                        mGameRoleParam.setVipLevel(payParams.getRoleParams().getVipLevel());
                        mGameRoleParam.setGameExt(payParams.getGameExInfo());
                        mGameRoleParam.setGameCoin(payParams.getShowCoin());
                        mGameRoleParam.setGameOrderId(payParams.getOrderId());
                        mGameRoleParam.setrExInfo(payParams.getRoleParams().getrExInfo());
                        // The product name field is given the product id.
                        mGameRoleParam.setProductName(payParams.getProductId());

                        AntiAddictManager.getInstance().checkMoneyLimit(loginInfo.getGameUserId(),
                                String.valueOf(parseMoney(payParams.getMoney()) * 100), new AntiAddictPayCallBack() {
                                    @Override
                                    public void allowPay() {
                                        // Platform payment starts only after anti-addiction allows
                                        // the amount.
                                        Road7Platform.getInstance().startPay(activity, mGameRoleParam, new PayCallBack() {
                                            @Override
                                            public void payFinish(PayResultBean payResultBean) {
                                                //支付成功
                                                SDKHelper.paySuccess(payParams);

                                                final PayEvent payEvent = new PayEvent();
                                                payEvent.setTransactionId(payResultBean.getTransactionId());//（必填）订单号
                                                payEvent.setProductType(payParams.getVirtualCoinType() == null ? "" : payParams.getVirtualCoinType());//（必填）商品类型
                                                payEvent.setProductName(payParams.getProductName());//（必填）商品名称
                                                payEvent.setProductId(payParams.getProductId());//（必填）商品id
                                                int count = payParams.getCount();//购买数量
                                                payEvent.setNumber(count);//（必填）购买数量
                                                payEvent.setPayChannel("");//（必填）支付方式
                                                payEvent.setCoinType("￥");//（必填）货币类型
                                                payEvent.setSuccess(true);//（必填）是否成功
                                                // The analytics amount is the same truncated whole
                                                // number, not multiplied by 100.
                                                payEvent.setMoney(parseMoney(payParams.getMoney()));//（必填）支付的现金
                                                GameEventManager.INSTANCE.onEventPay(payEvent);
                                            }

                                            @Override
                                            public void payFail(String errorMsg) {
                                                // Failures use the pay way from the original param
                                                // and UNKNOWN_ERROR, whatever error the platform
                                                // had.
                                                SDKHelper.payFail(param.getPayWay(), UNKNOWN_ERROR, errorMsg);

                                                final PayEvent payEvent = new PayEvent();
                                                // A failed payment has no transaction id, so an
                                                // empty string is sent.
                                                payEvent.setTransactionId("");//（必填）订单号
                                                payEvent.setProductType(payParams.getVirtualCoinType() == null ? "" : payParams.getVirtualCoinType());//（必填）商品类型
                                                payEvent.setProductName(payParams.getProductName());//（必填）商品名称
                                                payEvent.setProductId(payParams.getProductId());//（必填）商品id
                                                int count = payParams.getCount();//购买数量
                                                payEvent.setNumber(count);//（必填）购买数量
                                                payEvent.setPayChannel("");//（必填）支付方式
                                                payEvent.setCoinType("￥");//（必填）货币类型
                                                payEvent.setSuccess(false);//（必填）是否成功
                                                payEvent.setMoney(parseMoney(payParams.getMoney()));//（必填）支付的现金
                                                GameEventManager.INSTANCE.onEventPay(payEvent);
                                            }
                                        });
                                    }

                                    @Override
                                    public void forbidPay(int errCode, String errMsg) {
                                        LogUtils.e("支付拦截---code:" + errCode + ", message:" + errMsg);
                                        // An anti-addiction refusal is reported with code 111104
                                        // and the manager's message.
                                        SDKHelper.payFail(param.getPayWay(), 111104,
                                                errMsg);
                                    }
                                });

                    } else {
                        SDKHelper.payFail(param.getPayWay(), UNKNOWN_ERROR, "pay fail");
                    }
                }

                @Override
                public void makeOrderFail(int codeType, int errorCode, String errorMsg) {
                    // The order error code and message are passed through; codeType is not used.
                    SDKHelper.payFail(param.getPayWay(), errorCode, errorMsg);
                }
            });

        }
    }

    /**
     * 解析钱数
     *
     * @param money 钱数
     * @return 返回解析后的钱数
     */
    private int parseMoney(String money) {
        // Parses the text as a double and drops the fraction: "12.8" gives 12, while null, empty
        // or non-numeric text gives 0.
        try {
            if (TextUtils.isEmpty(money)) {
                return 0;
            } else {
                return (int) Double.parseDouble(money);
            }
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * 解析字符串
     *
     * @param intStr 字符串
     * @return 返回解析后的内容
     */
    private int parseInteger(String intStr) {
        // Parses a whole number: "30" gives 30, while null, "3.5" or other text gives -10000 after
        // the exception is logged. Every result, including a valid one, is also logged at error
        // level.
        int ret;
        try {
            ret = Integer.parseInt(intStr);
        } catch (Exception e) {
            Log.e("PocketSDK", e.getMessage());
            ret = -10000;
        }
        Log.e("PocketSDK", "parseInteger=" + ret);
        return ret;
    }
}
