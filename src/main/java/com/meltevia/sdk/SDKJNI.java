/*
 * Stores the activity the native game drives and declares the native entry points through which
 * Java results reach the game. The native methods have no Java body, so the native library that
 * holds them must be loaded before any of them is called; otherwise the JVM throws
 * UnsatisfiedLinkError. Most of them carry one String of text, a few an int or a boolean, and some
 * nothing.
 */
package com.meltevia.sdk;

import android.os.Bundle;

/**
 * The bridge to the native game: it keeps the activity the game calls, and each answer of the SDK
 * goes to the game through one native method.
 */
public class SDKJNI {

    /** Read by the game's native code. */
    private static NativeInterface nativeInterface;

    private SDKJNI() {
    }

    public static void startJNI(NativeInterface activity, Bundle savedInstanceState) {
        // Each call replaces the stored activity, so only the latest one is reached.
        nativeInterface = activity;
    }

    public static native void AskPermissionCallBack(String msg);

    public static native void CheckPermissionCallBack(String msg);

    public static native void OnStopAudioSpeechStatusCallBack(String msg);

    /**
     * The video ad methods mirror VideoAdsCallBack one to one, and only onVideoAdDontReward
     * carries a message.
     */
    public static native void VideoAdClicked();

    /**
     * Carries the same int code as BackPressedCallBack.
     */
    public static native void backPressedCallback(int code);

    public static native void bindAccFail(String msg);

    public static native void bindAccSuccess(String msg);

    public static native void dataCallBack(String msg);

    public static native void exInfoCallback(String msg);

    public static native void getScreenShotPathCallBack(String msg);

    public static native void initFail(String msg);

    public static native void initFinish(String msg);

    public static native void isOpenSound(String msg);

    public static native void localGoodsCallback(String msg);

    public static native void loginFail(String msg);

    public static native void loginSuccess(String msg);

    public static native void logoutCallback();

    public static native void onDownloadByUrlCallBack(String msg);

    public static native void onDownloadCallBack(String msg);

    public static native void onRewardVideoLoaded();

    public static native void onSendAudioMessageCallBack(String msg);

    public static native void onVideoAdClosed();

    public static native void onVideoAdDisplayed();

    public static native void onVideoAdDontReward(String msg);

    public static native void onVideoAdReward();

    public static native void openAchievementSystemCallback(String msg);

    public static native void openCustomerServiceCallback(String msg);

    public static native void openEvaluationSystemCallback(String msg);

    public static native void openPersonalCenterCallback(String msg);

    public static native void openVerifyCallback(String msg);

    public static native void payCancel(String msg);

    /**
     * Receives a single string, whereas GamePayCallBack.payFail has four values; ParseErrorParams
     * can put type, code, message and order id into one JSON text.
     */
    public static native void payFail(String msg);

    public static native void payFinish(String msg);

    public static native void receiveVoiceMsg(String msg);

    public static native void registerPushFailCallback(String msg);

    public static native void savePhotoCallback(String msg);

    public static native void socialFail(String msg);

    public static native void socialSuccess(String msg);

    /**
     * Both switch methods take the same flag as SDKSwitchCallBack.doSwitch.
     */
    public static native void switchAccount(boolean isLoginAfterRestart);

    public static native void switchListener(boolean isLoginAfterRestart);

    public static native void tapTapGouHuoOnError(String msg);

    /**
     * Mirrors GameGouHuoCallBack: a boolean on success, while tapTapGouHuoOnError takes text in
     * place of the Throwable.
     */
    public static native void tapTapGouHuoOnSuccess(boolean result);

    public static native void unBindAccFail(String msg);

    public static native void unBindAccSuccess(String msg);

    public static native void voiceLoginCallback(String msg);

    public static native void voiceLogoutCallback(String msg);
}
