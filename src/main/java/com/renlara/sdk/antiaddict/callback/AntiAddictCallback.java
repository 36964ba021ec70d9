package com.renlara.sdk.antiaddict.callback;

import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;

/**
 * <P>防沉迷状态反馈回调</P>
 */
public interface AntiAddictCallback {

    /**
     * 防沉迷状态更新
     */
    void addictInfoUpdate(AntiAddictInfo antiAddictInfo);

    /**
     * 防沉迷要求下线
     */
    void offLine(int result);


}
