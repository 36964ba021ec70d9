package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class OutsideServicesTest extends GameTest {

    @Test
    public void rewardAndBannerAds() throws Exception {
        play("native\tinitAdsSDK", "native\tshowRewardAd");
        assertTrue(ShadowSDKJNI.RECEIVED.isEmpty());
        play("native\tloadRewardAd\t{\"adId\":\"reward-1\"}", "native\tshowRewardAd", "native\tshowRewardAd");
        assertEquals("[onRewardVideoLoaded, onVideoAdDisplayed, onVideoAdReward, onVideoAdClosed, onVideoAdDontReward no reward ad loaded]",
                ShadowSDKJNI.RECEIVED.toString());
        play("unity\tloadRewardAd\t{}");
        assertEquals("no ad id", expectUnity("SDKManager onVideoAdDontReward"));

        play("unity\tloadBannerAd\t{}", "unity\tloadBannerAd\t{\"adId\":\"banner-1\"}", "unity\tshowBannerAd", "unity\thideBannerAd");
        assertEquals("no ad id", expectUnity("SDKManager onAdLoadFail"));
        expectUnity("SDKManager onAdLoaded");
        expectUnity("SDKManager onAdShow");
    }

    @Test
    public void pushShareAchievementsAndTapTap() throws Exception {
        play("native\tregisterPush\tplayer-1", "native\tregisterPush\t");
        assertEquals(-1, new JSONObject(expectNativeStart("registerPushFailCallback")).getInt("errorCode"));
        assertEquals(1, ShadowSDKJNI.RECEIVED.size());

        play("unity\tsocialPlugin\t{\"type\":2,\"title\":\"t\",\"content\":\"c\",\"bitmapFileName\":\"share_image\"}", "native\tsocialPlugin\t{}");
        assertEquals("2", expectUnity("SDKManager socialSuccess"));
        assertEquals("nothing to share", new JSONObject(expectNativeStart("socialFail")).getString("errorMsg"));

        play("native\topenAchievementSystem\t{\"id\":5,\"achievementId\":\"first_win\"}", "unity\topenAchievementSystem\t{\"id\":6}");
        expectNative("openAchievementSystemCallback {\"type\":5,\"errorCode\":0,\"errorMsg\":\"\"}");
        assertEquals("{\"type\":6,\"errorCode\":-1,\"errorMsg\":\"no achievement id\"}", expectUnity("SDKManager openAchievementSystemBack"));

        play("native\tdoTapTapGouHuo");
        expectNative("tapTapGouHuoOnSuccess false");
    }

    @Test
    public void bindingNeedsTheLoggedInAccount() throws Exception {
        play("native\tbindAccount\t{\"type\":3}");
        assertEquals("not logged in", new JSONObject(expectNativeStart("bindAccFail")).getString("errorMsg"));
        init();
        String userId = login("native\tdoAutoLogin").getString("userId");
        play("native\tbindAccount\t{\"type\":3}", "native\tupdateAccSuccess", "unity\tunBindAccount\t4", "unity\tunBindAccount\t3");
        JSONObject bound = new JSONObject(expectNativeStart("bindAccSuccess"));
        assertEquals(userId, bound.getString("guestUserId"));
        assertEquals("3_" + userId, bound.getString("bindAccUserId"));
        assertEquals("not bound", new JSONObject(expectUnity("SDKManager unBindFail")).getString("errorMsg"));
        assertEquals(3, new JSONObject(expectUnity("SDKManager unBindSuccess")).getInt("type"));
    }

    @Test
    public void voiceRecordsSendsDownloadsAndFetches() throws Exception {
        play("native\tinitVoice", "native\tvoiceLogin\tu1\tpw\ttoken", "native\tjoinChatRoom\troom1",
                "native\tstartRecordAudio\troom1\t1", "wait\t1100", "native\tstopAndSendAudio\thello");
        expectNative("voiceLoginCallback {\"errorCode\":0,\"userId\":\"u1\"}");
        JSONObject sent = new JSONObject(expectNativeStart("onSendAudioMessageCallBack"));
        assertEquals(0, sent.getInt("errorcode"));
        assertEquals("hello", sent.getString("mExtraText"));
        assertTrue(new File(sent.getString("savePath")).length() > 6);

        File copy = new File(host.activity.getCacheDir(), "copy.amr");
        play("native\tdownloadVoice\t" + sent.getLong("requestID") + "\t" + copy.getPath(), "native\tdownloadVoice\t999\t" + copy.getPath());
        JSONObject downloaded = new JSONObject(expectNativeStart("onDownloadCallBack"));
        assertEquals(copy.getPath(), downloaded.getString("savePath"));
        assertEquals(new File(sent.getString("savePath")).length(), copy.length());
        expectNative("onDownloadCallBack {\"errorCode\":1}");

        play("native\tstartRecordAudio\troom1\t1", "native\tcancelRecordAudio", "native\tstopAndSendAudio\tgone",
                "native\tstartAudioSpeech\tfalse", "native\tstopAudioSpeech", "native\tstartPlayAudio\tx", "native\tstopPlayAudio");
        assertEquals("", new JSONObject(expectNativeStart("OnStopAudioSpeechStatusCallBack")).getString("text"));
        assertEquals(1, ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("onSendAudioMessageCallBack")).count());

        File fetched = new File(host.activity.getCacheDir(), "game.apk");
        play("native\tdownloadFileByUrl\t" + GameHost.server().baseUrl() + "download/game.apk\t" + fetched.getPath());
        assertEquals(0, new JSONObject(expectNativeStart("onDownloadByUrlCallBack")).getInt("errorcode"));
        assertEquals(40000, Files.size(fetched.toPath()));

        play("native\tleaveChatRoom\troom1", "native\tvoiceLogout");
        expectNative("voiceLogoutCallback {\"errorCode\":0}");
    }
}
