/*
 * Builds the login check request: the common signed fields plus the user's channel ids and
 * verified age, sent to the heart check path. The answer comes back as an AntiBean through the
 * caller's callback, and no dialog is passed.
 */
package com.renlara.sdk.antiaddict.task;

import com.renlara.sdk.antiaddict.bean.AntiBean;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;

import java.util.Map;

public class LoginCheckTask extends AntiBaseNetTask<AntiBean> {
    private final AntiUserInfo mUserInfo;

    public LoginCheckTask(AntiUserInfo userInfo, IBaseCallBack<AntiBean> callBack) {
        super(null, callBack);
        this.mUserInfo = userInfo;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        // A null user still produces a signed request, but it holds only the common fields.
        if (mUserInfo != null) {
            params.put("channelId", mUserInfo.getChannelId());
            params.put("subChannelId", mUserInfo.getSubChannelId());
            params.put("channelUserId", mUserInfo.getChannelUserId());
            params.put("verifiedAges", mUserInfo.getAge());
        }

        sign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return mInitAntiParam.getBaseUrl() + "antiaddiction-service/road7/anti/addiction/heart/check";
    }
}
