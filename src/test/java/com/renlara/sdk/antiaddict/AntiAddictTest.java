/*
 * Drives the anti-addiction rules through the whole game: login and pay limits, verification of
 * unverified players, the heartbeat service started by entering the game, and the time-left tip.
 * Play time is set with played steps. Notices are read from the content_anti text and dismissed
 * with btn_confirm_anti. Server request counts start from the size recorded before each test.
 */
package com.renlara.sdk.antiaddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;
import com.meltevia.sdk.ShadowSDKJNI;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.service.HeartBeatService;
import com.renlara.sdk.antiaddict.util.AntiUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AntiAddictTest extends GameTest {

    private static final String ANTI = "/antiaddiction-service/road7/anti/addiction/";
    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"vipLevel\":\"0\"}";

    private int before;

    @Before
    public void countFromHere() {
        // This runs before each test, so requests(before, …) counts only the current test's
        // requests.
        before = GameHost.server().requests().size();
    }

    private void pay(String yuan) throws Exception {
        // Clearing old callbacks makes the pay's own payFail the one read next.
        ShadowSDKJNI.RECEIVED.clear();
        play("native\tdoPay\t{\"productId\":\"p\",\"money\":\"" + yuan + "\",\"count\":1}\t" + ROLE);
    }

    private String antiMessage() {
        return ((TextView) host.find("content_anti")).getText().toString();
    }

    private void noticeSays(String message) throws Exception {
        // Notices appear asynchronously, so this waits up to 10 s for the confirm button before
        // reading the text. It then confirms, so later steps start with no notice open.
        assertTrue(GameHost.waitFor(() -> shown("btn_confirm_anti"), 10000));
        assertEquals(message, antiMessage());
        play("click\tbtn_confirm_anti");
    }

    private boolean heartbeatRuns() {
        // Checks by the service's canonical class name whether the heartbeat service is running.
        return AntiUtil.isServiceRunning(host.activity, HeartBeatService.class.getCanonicalName());
    }

    @Test
    public void overTheLimitsTheNoticeForbidsLoginAndPay() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        // The first login is checked once against heart/check.
        assertEquals("a minor's login is checked", 1, requests(before, ANTI + "heart/check"));
        ShadowSDKJNI.RECEIVED.clear();
        // With 90 played, the next login is refused: the notice says today's total play time has
        // reached the limit, code 240 is logged and loginSuccess never arrives.
        play("played\t90", "native\tdoAutoLogin");
        signIn();
        noticeSays("您今日累计游戏时间已达上限");
        assertTrue(ShadowLog.getLogsForTag("Road7SDK").stream().anyMatch(l -> l.msg.startsWith("登录拦截---code:240")));
        assertFalse(ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith("loginSuccess")));

        // Setting play time back to 0 lets the login succeed, so the pay limit can be checked
        // next.
        play("played\t0");
        login("native\tdoAutoLogin");
        pay("200");
        // A pay of 200 is over the single-pay limit, so the notice shows and payFail carries
        // 111104 with the notice's own text.
        noticeSays("单次充值金额超过上限");
        JSONObject fail = new JSONObject(expectNativeStart("payFail"));
        assertEquals(111104, fail.getInt("errorCode"));
        assertEquals("单次充值金额超过上限", fail.getString("errorMsg"));

        // With the custom UI on, no notice appears; payFail still gets 111104 and the helper logs
        // code 243.
        AntiAddictHelper.getInstance().getInitAntiParam().setEnableCustomUI(true);
        ShadowLog.clear();
        pay("200");
        assertEquals(111104, new JSONObject(expectNativeStart("payFail")).getInt("errorCode"));
        assertFalse("custom UI: no notice, the callback gets the code", shown("btn_confirm_anti"));
        assertTrue(ShadowLog.getLogsForTag("AntiAddictHelper").stream().anyMatch(l -> l.msg.startsWith("code:243,")));
    }

    @Test
    public void anUnverifiedPlayerIsOfferedVerificationAndPaysByTheVerifiedAge() throws Exception {
        init();
        login("native\tdoAutoLogin");
        // An unverified player's pay shows the notice that unverified users cannot pay; declining
        // verification then fails the pay with not verified.
        pay("6");
        noticeSays("未实名用户无法充值");
        play("click\troad7_btn_no");
        assertEquals("not verified", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));

        pay("60");
        noticeSays("未实名用户无法充值");
        // Verifying as age 15 applies that age's single-pay limit. A pay of 60 is refused with
        // 111104, while 6 passes the checks and reaches billing, which answers unpaid because
        // nothing approved it.
        play("text\troad7_id_number\t" + idNumber(15), "click\troad7_btn_yes");
        noticeSays("单次充值金额超过上限");
        assertEquals(111104, new JSONObject(expectNativeStart("payFail")).getInt("errorCode"));
        pay("6");
        assertEquals("billing", "unpaid", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));
    }

    @Test
    public void enteringTheGameSyncsTheRoleAndRunsOneHeartbeatUntilTheSessionIsLeft() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        // a role created and entered at once, then entered again: each entry restarts the heartbeat
        play("native\tsubmitExtraData\t1040\t" + ROLE, "native\tsubmitExtraData\t1024\t" + ROLE,
                "native\tsubmitExtraData\t1024\t" + ROLE);
        // The create-and-enter pair and the second entry give three heart/check requests in total,
        // which the test waits for because they are sent asynchronously.
        assertTrue(GameHost.waitFor(() -> requests(before, ANTI + "heart/check") == 3, 5000));
        assertEquals("r1", Road7AntiAddictSDK.getInstance().getRoleInfo().getRoleId());
        // This gives the service a second to start before the test checks that it runs.
        GameHost.waitMs(1000);
        assertTrue(heartbeatRuns());

        // Switching the account from the personal centre leaves the session.
        play("native\topenPersonalCenter\t", "click\troad7_btn_switch");
        assertFalse("leaving the session stops the heartbeat", heartbeatRuns());
    }

    @Test
    public void tenMinutesLeftShowsTheTipAndAnUnverifiedPlayerWhoDoesNotVerifyIsSentOffline() throws Exception {
        init();
        login("native\tdoAutoLogin");
        // With 55 minutes played, entering the game shows the tip reporting 5 minutes left, with a
        // cancel button beside confirm.
        play("played\t55", "native\tsubmitExtraData\t1024\t" + ROLE);
        assertTrue(GameHost.waitFor(() -> shown("btn_cancel_anti"), 5000));
        assertTrue(antiMessage().contains("剩余游戏时长为5分钟"));
        play("click\tbtn_confirm_anti");
        assertTrue("offered verification first", shown("road7_id_number"));
        // Declining verification and waiting 600 ms sends the player offline: the game gets
        // switchListener true and the anti-addiction user is cleared.
        play("click\troad7_btn_no", "wait\t600");
        expectNative("switchListener true");
        assertNull("offline leaves the anti-addiction session", Road7AntiAddictSDK.getInstance().getAntiUserInfo());
    }
}
