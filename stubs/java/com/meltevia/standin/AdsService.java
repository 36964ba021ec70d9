/*
 * Stand-in for the ad service (not rebuilt): a loaded reward ad plays at once to its end and
 * rewards; a banner loads, shows and hides. No ad id, no ad.
 */
package com.meltevia.standin;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class AdsService {

    private static final AdsService INSTANCE = new AdsService();

    private VideoAdsCallBack rewardCallBack;
    private AdConfig rewardAd;
    private BannerAdCallback bannerCallBack;
    private AdConfig bannerAd;

    public static AdsService getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        LogUtils.d("Ads", "init");
    }

    public void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack callBack) {
        rewardCallBack = callBack;
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAdId())) {
            callBack.onVideoAdDontReward("no ad id");
            return;
        }
        rewardAd = adConfig;
        callBack.onRewardVideoLoaded();
    }

    public void showRewardAd() {
        if (rewardCallBack == null) {
            return;
        }
        if (rewardAd == null) {
            rewardCallBack.onVideoAdDontReward("no reward ad loaded");
            return;
        }
        rewardAd = null;
        rewardCallBack.onVideoAdDisplayed();
        rewardCallBack.onVideoAdReward();
        rewardCallBack.onVideoAdClosed();
    }

    public void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback callback) {
        bannerCallBack = callback;
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAdId())) {
            bannerAd = null;
            callback.onAdLoadFail("no ad id");
            return;
        }
        bannerAd = adConfig;
        callback.onAdLoaded();
    }

    public void showBannerAd() {
        if (bannerAd != null) {
            LogUtils.d("Ads", "banner shown: " + bannerAd.getAdId());
            bannerCallBack.onAdShow();
        }
    }

    public void hideBannerAd() {
        LogUtils.d("Ads", "banner hidden");
    }
}
