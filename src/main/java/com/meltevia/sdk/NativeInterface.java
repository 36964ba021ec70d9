/*
 * Lists what the native game can call on its activity: init, login and account, pay and role data,
 * social, screenshots and photos, voice chat, permissions, push, service pages and ads. SDKJNI
 * keeps the implementing activity that startJNI receives. String parameters carry the game's
 * messages as text.
 */
package com.meltevia.sdk;

import android.app.Activity;

import com.meltevia.integrate.bean.AdConfig;

/**
 * What the native game calls on its activity.
 */
public interface NativeInterface {
    String doGetConfigData();

    void doInitSDK();

    /**
     * This overload takes a base url, an app id and a package id as arguments.
     */
    void doInitSDK(String baseUrl, String appId, String packageId);

    void doAutoLogin();

    void doSwitchAccount(int code);

    void doTapTapGouHuo();

    /**
     * Has the same shape as ParsePayParams.parse(orderMsg, roleMsg): the order first, then the
     * role.
     */
    void doPay(String orderMsg, String UserMsg);

    /**
     * The code and roleInfo have the same shape as ParsePayParams.parse(int, String), which yields
     * a SubmitExtraDataParams.
     */
    void submitExtraData(int code, String roleInfo);

    void openPersonalCenter(String json_msg);

    void openSound();

    void doShowLogin(int type);

    void doSetFloatVisible(boolean isVisible);

    void bindAccount(String accountInfo);

    void updateAccSuccess();

    void socialPlugin(String socialInfo);

    void backPressed();

    void startScreenShotListen();

    void stopScreenShotListen();

    void saveGamePhotoToAlbum(String path);

    void initVoice();

    void downloadVoice(long msgId, String path);

    void startRecordAudio(String chatRoomId, int type);

    void stopAndSendAudio(String extra);

    void cancelRecordAudio();

    void startPlayAudio(String path);

    void stopPlayAudio();

    void voiceLogin(String userId, String pwd, String token);

    void voiceLogout();

    void joinChatRoom(String chatRoomId);

    void leaveChatRoom(String chatRoomId);

    void startAudioSpeech(boolean translateText);

    void stopAudioSpeech();

    void downloadFileByUrl(String downloadUrl, String downloadFileNamePath);

    void openVerify(String msg);

    void checkPermission(String reqParams);

    void requestPermission(String reqParams);

    void openPermissionsSetting(String reqParams);

    void getData(String key);

    void logout();

    void unBindAccount(String unBindInfo);

    /**
     * Like submitExtraData, with one more string of extra info.
     */
    void gameEvent(int code, String roleInfo, String exInfo);

    void registerPush(String openId);

    void openCustomerService(String json_msg);

    void openEvaluationSystem(String json_msg);

    void openAchievementSystem(String json_msg);

    /**
     * The ad methods that load take an Activity, and the ones after it also an AdConfig carrying
     * the ad id; the show and hide methods take nothing.
     */
    void initAdsSDK(Activity context);

    void loadRewardAd(Activity context, AdConfig adConfig);

    void showRewardAd();

    void loadBannerAd(Activity activity, AdConfig adConfig);

    void showBannerAd();

    void hideBannerAd();
}
