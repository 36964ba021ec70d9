/*
 * Reports a reward video ad's load, click, close, display, reward or missed reward.
 */
package com.meltevia.integrate.callback;

public interface VideoAdsCallBack {
    void onRewardVideoLoaded();
    void VideoAdClicked();
    void onVideoAdClosed();
    void onVideoAdDisplayed();
    void onVideoAdReward();
    void onVideoAdDontReward(String msg);
}
