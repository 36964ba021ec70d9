/*
 * Builds the payment amount check request. It matches the login check except that it adds the
 * payment amount and targets the pay amount check path. The answer comes back as a BaseMsgBean
 * through the caller's callback.
 */
package com.renlara.sdk.antiaddict.task;

import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.common.utils_base.net.base.BaseMsgBean;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;

import java.util.Map;

public class PayCheckTask extends AntiBaseNetTask<BaseMsgBean> {
    private final AntiUserInfo mUserInfo;
    /**
     * The caller's amount string is sent unchanged as payAmount.
     */
    private final String mMoney;

    public PayCheckTask(AntiUserInfo userInfo, String money, IBaseCallBack<BaseMsgBean> callBack) {
        super(null, callBack);
        this.mUserInfo = userInfo;
        this.mMoney = money;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        // payAmount is set inside this block, so a null user sends no amount, only the common
        // fields and the signature.
        if (mUserInfo != null) {
            params.put("channelId", mUserInfo.getChannelId());
            params.put("subChannelId", mUserInfo.getSubChannelId());
            params.put("channelUserId", mUserInfo.getChannelUserId());
            params.put("verifiedAges", mUserInfo.getAge());
            params.put("payAmount", mMoney);
        }

        sign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return mInitAntiParam.getBaseUrl() + "antiaddiction-service/road7/anti/addiction/pay/amount/check";
    }
}
