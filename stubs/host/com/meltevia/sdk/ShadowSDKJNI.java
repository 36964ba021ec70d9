/*
 * Stand-in for the native game: answers SDKJNI's native methods under Robolectric by printing each
 * callback the game receives, and keeps them for the test that drives the game.
 */
package com.meltevia.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SDKJNI.class)
public class ShadowSDKJNI {

    /** "name" or "name arg" for each callback, in order. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private static void receive(String name, Object... args) {
        String line = args.length == 0 ? name : name + " " + args[0];
        RECEIVED.add(line);
        System.out.println("game <- native " + line);
    }

    @Implementation
    public static void AskPermissionCallBack(String msg) {
        receive("AskPermissionCallBack", msg);
    }

    @Implementation
    public static void CheckPermissionCallBack(String msg) {
        receive("CheckPermissionCallBack", msg);
    }

    @Implementation
    public static void OnStopAudioSpeechStatusCallBack(String msg) {
        receive("OnStopAudioSpeechStatusCallBack", msg);
    }

    @Implementation
    public static void VideoAdClicked() {
        receive("VideoAdClicked");
    }

    @Implementation
    public static void backPressedCallback(int code) {
        receive("backPressedCallback", code);
    }

    @Implementation
    public static void bindAccFail(String msg) {
        receive("bindAccFail", msg);
    }

    @Implementation
    public static void bindAccSuccess(String msg) {
        receive("bindAccSuccess", msg);
    }

    @Implementation
    public static void dataCallBack(String msg) {
        receive("dataCallBack", msg);
    }

    @Implementation
    public static void exInfoCallback(String msg) {
        receive("exInfoCallback", msg);
    }

    @Implementation
    public static void getScreenShotPathCallBack(String msg) {
        receive("getScreenShotPathCallBack", msg);
    }

    @Implementation
    public static void initFail(String msg) {
        receive("initFail", msg);
    }

    @Implementation
    public static void initFinish(String msg) {
        receive("initFinish", msg);
    }

    @Implementation
    public static void isOpenSound(String msg) {
        receive("isOpenSound", msg);
    }

    @Implementation
    public static void localGoodsCallback(String msg) {
        receive("localGoodsCallback", msg);
    }

    @Implementation
    public static void loginFail(String msg) {
        receive("loginFail", msg);
    }

    @Implementation
    public static void loginSuccess(String msg) {
        receive("loginSuccess", msg);
    }

    @Implementation
    public static void logoutCallback() {
        receive("logoutCallback");
    }

    @Implementation
    public static void onDownloadByUrlCallBack(String msg) {
        receive("onDownloadByUrlCallBack", msg);
    }

    @Implementation
    public static void onDownloadCallBack(String msg) {
        receive("onDownloadCallBack", msg);
    }

    @Implementation
    public static void onRewardVideoLoaded() {
        receive("onRewardVideoLoaded");
    }

    @Implementation
    public static void onSendAudioMessageCallBack(String msg) {
        receive("onSendAudioMessageCallBack", msg);
    }

    @Implementation
    public static void onVideoAdClosed() {
        receive("onVideoAdClosed");
    }

    @Implementation
    public static void onVideoAdDisplayed() {
        receive("onVideoAdDisplayed");
    }

    @Implementation
    public static void onVideoAdDontReward(String msg) {
        receive("onVideoAdDontReward", msg);
    }

    @Implementation
    public static void onVideoAdReward() {
        receive("onVideoAdReward");
    }

    @Implementation
    public static void openAchievementSystemCallback(String msg) {
        receive("openAchievementSystemCallback", msg);
    }

    @Implementation
    public static void openCustomerServiceCallback(String msg) {
        receive("openCustomerServiceCallback", msg);
    }

    @Implementation
    public static void openEvaluationSystemCallback(String msg) {
        receive("openEvaluationSystemCallback", msg);
    }

    @Implementation
    public static void openPersonalCenterCallback(String msg) {
        receive("openPersonalCenterCallback", msg);
    }

    @Implementation
    public static void openVerifyCallback(String msg) {
        receive("openVerifyCallback", msg);
    }

    @Implementation
    public static void payCancel(String msg) {
        receive("payCancel", msg);
    }

    @Implementation
    public static void payFail(String msg) {
        receive("payFail", msg);
    }

    @Implementation
    public static void payFinish(String msg) {
        receive("payFinish", msg);
    }

    @Implementation
    public static void receiveVoiceMsg(String msg) {
        receive("receiveVoiceMsg", msg);
    }

    @Implementation
    public static void registerPushFailCallback(String msg) {
        receive("registerPushFailCallback", msg);
    }

    @Implementation
    public static void savePhotoCallback(String msg) {
        receive("savePhotoCallback", msg);
    }

    @Implementation
    public static void socialFail(String msg) {
        receive("socialFail", msg);
    }

    @Implementation
    public static void socialSuccess(String msg) {
        receive("socialSuccess", msg);
    }

    @Implementation
    public static void switchAccount(boolean isLoginAfterRestart) {
        receive("switchAccount", isLoginAfterRestart);
    }

    @Implementation
    public static void switchListener(boolean isLoginAfterRestart) {
        receive("switchListener", isLoginAfterRestart);
    }

    @Implementation
    public static void tapTapGouHuoOnError(String msg) {
        receive("tapTapGouHuoOnError", msg);
    }

    @Implementation
    public static void tapTapGouHuoOnSuccess(boolean result) {
        receive("tapTapGouHuoOnSuccess", result);
    }

    @Implementation
    public static void unBindAccFail(String msg) {
        receive("unBindAccFail", msg);
    }

    @Implementation
    public static void unBindAccSuccess(String msg) {
        receive("unBindAccSuccess", msg);
    }

    @Implementation
    public static void voiceLoginCallback(String msg) {
        receive("voiceLoginCallback", msg);
    }

    @Implementation
    public static void voiceLogoutCallback(String msg) {
        receive("voiceLogoutCallback", msg);
    }
}
