package com.renlara.sdk.antiaddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;
import com.meltevia.sdk.ShadowSDKJNI;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.service.HeartBeatService;
import com.renlara.sdk.function.account.task.account.AccountTaskManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AntiAddictTest extends GameTest {

    private static final String ANTI = "/antiaddiction-service/road7/anti/addiction/";
    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"vipLevel\":\"0\"}";

    private int before;

    @Before
    public void countFromHere() {
        before = GameHost.server().requests().size();
    }

    /** The requests of this test to an anti-addiction action. */
    private long requests(String action) {
        List<String> requests = GameHost.server().requests();
        return requests.subList(before, requests.size()).stream().filter(p -> p.equals(ANTI + action)).count();
    }

    private void pay(String yuan) throws Exception {
        ShadowSDKJNI.RECEIVED.clear();
        play("native\tdoPay\t{\"productId\":\"p\",\"money\":\"" + yuan + "\",\"count\":1}\t" + ROLE);
    }

    private String guestId() {
        return AccountTaskManager.guest(host.activity).getGameUserId();
    }

    private String antiMessage() {
        return ((TextView) host.find("content_anti")).getText().toString();
    }

    @Test
    public void anAdultLogsInAndPaysWithoutAServerCheck() throws Exception {
        account(30, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        pay("600");
        assertEquals("unpaid", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));
        assertEquals(0, requests("heart/check") + requests("pay/amount/check"));
    }

    @Test
    public void aMinorWithinTheLimitsIsCheckedAndAllowed() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        assertEquals(1, requests("heart/check"));
        pay("100");
        assertEquals("unpaid", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));
        assertEquals(1, requests("pay/amount/check"));
    }

    @Test
    public void overTheLimitsTheNoticeForbidsLoginAndPay() throws Exception {
        account(16, 200, 0, 0);
        init();
        String uid = guestId();
        GameHost.server().played(uid, 90);
        play("native\tdoAutoLogin");
        assertTrue(GameHost.waitFor(() -> shown("btn_confirm_anti"), 15000));
        assertEquals("您今日累计游戏时间已达上限", antiMessage());
        play("click\tbtn_confirm_anti");
        assertTrue(ShadowLog.getLogsForTag("Road7SDK").stream().anyMatch(l -> l.msg.startsWith("登录拦截---code:240")));
        assertFalse(ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith("loginSuccess")));

        GameHost.server().played(uid, -90);
        login("native\tdoAutoLogin");
        pay("200");
        assertTrue(GameHost.waitFor(() -> shown("btn_confirm_anti"), 10000));
        assertEquals("单次充值金额超过上限", antiMessage());
        play("click\tbtn_confirm_anti");
        JSONObject fail = new JSONObject(expectNativeStart("payFail"));
        assertEquals(111104, fail.getInt("errorCode"));
        assertEquals("单次充值金额超过上限", fail.getString("errorMsg"));

        AntiAddictHelper.getInstance().getInitAntiParam().setEnableCustomUI(true);
        ShadowLog.clear();
        pay("200");
        assertEquals(111104, new JSONObject(expectNativeStart("payFail")).getInt("errorCode"));
        assertFalse("custom UI: no notice, the callback gets the code", shown("btn_confirm_anti"));
        assertTrue(ShadowLog.getLogsForTag("AntiAddictHelper").stream().anyMatch(l -> l.msg.startsWith("code:243,")));
    }

    @Test
    public void anUnverifiedPlayerIsOfferedVerificationBeforeAPayIsRefused() throws Exception {
        init();
        login("native\tdoAutoLogin");
        pay("6");
        assertTrue(GameHost.waitFor(() -> shown("btn_confirm_anti"), 10000));
        assertEquals("未实名用户无法充值", antiMessage());
        play("click\tbtn_confirm_anti");
        assertEquals("not verified", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));
    }

    @Test
    public void enteringTheGameSyncsTheRoleStartsTheHeartbeatAndSchedulesTheNextCheck() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        play("native\tsubmitExtraData\t1024\t" + ROLE);
        assertTrue(GameHost.waitFor(() -> requests("heart/check") == 2, 5000));
        assertEquals("r1", Road7AntiAddictSDK.getInstance().getRoleInfo().getRoleId());
        GameHost.waitMs(600);
        Intent start = shadowOf(host.activity.getApplication()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), start.getComponent().getClassName());
        List<WorkInfo> work = WorkManager.getInstance(host.activity).getWorkInfosByTag("DelayWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        HeartBeatService service = Robolectric.buildService(HeartBeatService.class, start).create().get();
        service.onHeartBeat(start);
        assertTrue(GameHost.waitFor(() -> requests("data/report") == 1, 5000));

        host.controller.pause().stop();
        service.onHeartBeat(start);
        GameHost.waitMs(300);
        assertEquals("no report in the background", 1, requests("data/report"));
        host.controller.start().resume();
        assertEquals(HeartBeatService.class.getName(), shadowOf(host.activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tenMinutesLeftShowsTheTipOnceAndAnUnverifiedPlayerIsSentOffline() throws Exception {
        init();
        GameHost.server().played(guestId(), 55);
        login("native\tdoAutoLogin");
        play("native\tlogout", "native\tsubmitExtraData\t1024\t" + ROLE);
        assertTrue(GameHost.waitFor(() -> shown("btn_cancel_anti"), 5000));
        assertTrue(antiMessage().contains("剩余游戏时长为5分钟"));
        play("click\tbtn_confirm_anti", "wait\t600");
        expectNative("logoutCallback");
        expectNative("switchListener true");
        assertNull("offline leaves the anti-addiction session", Road7AntiAddictSDK.getInstance().getAntiUserInfo());
    }
}
