/*
 * Drives the game's calls to ad, push, share, achievement, account-binding and voice services
 * through play, then checks the answers the game receives. Native answers are read from
 * ShadowSDKJNI.RECEIVED or through expectNative and expectNativeStart, and Unity answers through
 * expectUnity. Each step is a tab-separated line whose first field picks the caller and whose
 * later fields are the method and its arguments.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Each outside service gets the game's call and its answer reaches the game.
 */
public class OutsideServicesTest extends GameTest {

    @Test
    public void rewardAndBannerAds() throws Exception {
        play("native\tinitAdsSDK", "native\tloadRewardAd\t{\"adId\":\"reward-1\"}", "native\tshowRewardAd");
        // The reward flow must produce exactly these four callbacks in this order; comparing the
        // whole list's text fails on any extra, missing or reordered callback.
        assertEquals("[onRewardVideoLoaded, onVideoAdDisplayed, onVideoAdReward, onVideoAdClosed]", ShadowSDKJNI.RECEIVED.toString());
        play("unity\tloadBannerAd\t{\"adId\":\"banner-1\"}", "unity\tshowBannerAd");
        expectUnity("SDKManager onAdLoaded");
        expectUnity("SDKManager onAdShow");
    }

    @Test
    public void pushShareAchievementsAndTapTap() throws Exception {
        // There are two registrations: one with an id, which logs success under the Push tag, and
        // one with an empty id, which must come back as a failure callback with errorCode -1.
        play("native\tregisterPush\tplayer-1", "native\tregisterPush\t");
        assertTrue(ShadowLog.getLogsForTag("Push").stream().anyMatch(l -> l.msg.equals("registered player-1")));
        assertEquals(-1, new JSONObject(expectNativeStart("registerPushFailCallback")).getInt("errorCode"));

        // The Unity share carries type 2 and a bitmap file name and succeeds with the type echoed
        // back. The native share with an empty object fails with nothing to share.
        play("unity\tsocialPlugin\t{\"type\":2,\"title\":\"t\",\"content\":\"c\",\"bitmapFileName\":\"share_image\"}", "native\tsocialPlugin\t{}");
        assertEquals("2", expectUnity("SDKManager socialSuccess"));
        assertEquals("nothing to share", new JSONObject(expectNativeStart("socialFail")).getString("errorMsg"));

        play("native\topenAchievementSystem\t{\"id\":5,\"achievementId\":\"first_win\"}");
        // Achievement id 5 comes back as the callback's type, with errorCode 0 and an empty
        // errorMsg.
        expectNative("openAchievementSystemCallback {\"type\":5,\"errorCode\":0,\"errorMsg\":\"\"}");

        play("native\tdoTapTapGouHuo");
        // This call answers through its success callback with false as the argument.
        expectNative("tapTapGouHuoOnSuccess false");
    }

    @Test
    public void bindingAndUnbindingTheLoggedInAccount() throws Exception {
        init();
        // The user id from the auto-login is the one the bind answer must report as the guest id.
        String userId = login("native\tdoAutoLogin").getString("userId");
        play("native\tbindAccount\t{\"type\":3}", "unity\tunBindAccount\t3");
        JSONObject bound = new JSONObject(expectNativeStart("bindAccSuccess"));
        assertEquals(userId, bound.getString("guestUserId"));
        // The bound account id is the bind type joined to the guest id by an underscore, so type 3
        // and user u gives 3_u.
        assertEquals("3_" + userId, bound.getString("bindAccUserId"));
        assertEquals(3, new JSONObject(expectUnity("SDKManager unBindSuccess")).getInt("type"));
    }

    @Test
    public void voiceRecordsSendsAndDownloads() throws Exception {
        // The 1100 ms wait between starting and stopping the recording lets more than a second of
        // audio pass before it is sent with the extra text hello.
        play("native\tinitVoice", "native\tvoiceLogin\tu1\tpw\ttoken", "native\tjoinChatRoom\troom1",
                "native\tstartRecordAudio\troom1\t1", "wait\t1100", "native\tstopAndSendAudio\thello");
        expectNative("voiceLoginCallback {\"errorCode\":0,\"userId\":\"u1\"}");
        JSONObject sent = new JSONObject(expectNativeStart("onSendAudioMessageCallBack"));
        assertEquals(0, sent.getInt("errorcode"));
        assertEquals("hello", sent.getString("mExtraText"));

        File copy = new File(host.activity.getCacheDir(), "copy.amr");
        // The download uses the requestID taken from the send callback, so it can only run after
        // that answer has been read.
        play("native\tdownloadVoice\t" + sent.getLong("requestID") + "\t" + copy.getPath());
        assertEquals(copy.getPath(), new JSONObject(expectNativeStart("onDownloadCallBack")).getString("savePath"));

        File fetched = new File(host.activity.getCacheDir(), "game.apk");
        // This fetches a file from the host's server rather than a voice message; errorcode 0 in
        // the answer means the download finished.
        play("native\tdownloadFileByUrl\t" + GameHost.server().baseUrl() + "download/game.apk\t" + fetched.getPath());
        assertEquals(0, new JSONObject(expectNativeStart("onDownloadByUrlCallBack")).getInt("errorcode"));

        play("native\tleaveChatRoom\troom1", "native\tvoiceLogout");
        // Logging out answers with errorCode 0 after the room has been left.
        expectNative("voiceLogoutCallback {\"errorCode\":0}");
    }
}
