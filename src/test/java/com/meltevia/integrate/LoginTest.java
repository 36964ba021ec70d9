/*
 * Login flows through both bridges: guest registration, the upgrade path, a cancelled login,
 * logout and account switching, and how the stored account settings decide the login type and the
 * adult flag.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends GameTest {

    /**
     * Counts the log lines under tag whose message starts with start.
     */
    private static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Test
    public void aNewGuestIsRegisteredOnceAndLogsInThroughBothBridges() throws Exception {
        init();
        JSONObject result = login("native\tdoAutoLogin");
        String guest = result.getString("userId");
        // Each of the four helpers logs exactly one register line carrying the new guest's userId.
        for (String channel : new String[]{"GDTEventHelper", "KwEventHelper", "ReyunEventHelper", "ToutiaoEventHelper"}) {
            assertEquals(channel, 1, logs(channel, "register lanxiquenologo " + guest));
        }
        assertEquals(11, result.getInt("type"));
        assertEquals("pocket", result.getString("channelName"));
        assertEquals("robolectric", result.getJSONObject("deviceInfo").getString("model"));
        assertEquals(1, new JSONObject(result.getString("exInfo")).getInt("isAdult"));

        // A second login of the same guest through Unity returns the same userId, and the register
        // count stays at one.
        play("unity\tshowLogin\t0");
        signIn();
        assertEquals(guest, new JSONObject(expectUnity("SDKManager onShowLoginSuccess")).getString("userId"));
        assertEquals("a known guest is not registered again", 1, logs("ReyunEventHelper", "register"));
    }

    @Test
    public void anUpgradedGuestLogsInAgainAsRegisteredWithoutTheOffer() throws Exception {
        init();
        play("native\tdoAutoLogin");
        GameHost.waitFor(() -> shown("button1"), 15000);
        // The tip is confirmed, then the yes button is clicked twice to take the upgrade; this
        // gives type 19 and one event_3 log line.
        play("click\tbutton1", "click\troad7_btn_yes", "click\troad7_btn_yes");
        assertEquals(19, new JSONObject(expectNativeStart("loginSuccess")).getInt("type"));
        assertEquals(1, logs("ReyunEventHelper", "custom event_3"));

        play("native\tlogout");
        ShadowSDKJNI.RECEIVED.clear();
        // After logout, the next auto login answers type 19 at once, with no sign-in pages played.
        play("native\tdoAutoLogin");
        assertEquals(19, new JSONObject(expectNativeStart("loginSuccess")).getInt("type"));
    }

    @Test
    public void theSwitchButtonCancelsTheLoginUnderWay() throws Exception {
        account(30, 200, 1, 0);
        init();
        // btn_next is touched while the login runs; the login page comes back, and four seconds
        // later nothing starting with login has arrived.
        play("native\tdoShowLogin\t0", "touch\tbtn_next");
        assertTrue(shown("road7_btn_login"));
        GameHost.waitMs(4000);
        assertTrue("the cancelled login never answers", ShadowSDKJNI.RECEIVED.stream().noneMatch(m -> m.startsWith("login")));
        // Logging in again from the login page then answers normally, with type 19.
        assertEquals(19, login("touch\troad7_btn_login").getInt("type"));
    }

    @Test
    public void logoutSwitchAccountAndThePersonalCentresSwitchReachTheGame() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("native\tlogout");
        expectNative("logoutCallback");
        play("native\tdoSwitchAccount\t1");
        expectNative("switchAccount true");
        play("unity\tswitchAccount\t1");
        assertEquals("1", expectUnity("SDKManager doSwitch"));

        login("native\tdoAutoLogin");
        // The personal centre is opened with an empty argument, and its switch button is clicked.
        play("native\topenPersonalCenter\t", "click\troad7_btn_switch");
        expectNative("switchListener true");
        assertNull("the switch leaves the anti-addiction session", Road7AntiAddictSDK.getInstance().getAntiUserInfo());
    }

    @Test
    public void loginWayFollowsTheAccountAndAdultsAreFlagged() throws Exception {
        init();
        // Each row is account type, user type, expected login type. For example, {4, 1, 17} stores
        // accountType 4 and userType 1 and expects type 17.
        int[][] cases = {{2, 0, 13}, {4, 1, 17}, {0, 2, 27}, {0, 1, 19}, {9, 1, 0}};
        for (int[] c : cases) {
            account(18, 200, c[1], c[0]);
            JSONObject result = login("native\tdoShowLogin\t0");
            assertEquals("account type " + c[0] + ", user type " + c[1], c[2], result.getInt("type"));
            // Every age 18 account here gives isAdult 0, while the age 17 account below gives 1.
            assertEquals(0, new JSONObject(result.getString("exInfo")).getInt("isAdult"));
        }
        account(17, 200, 1, 0);
        assertEquals(1, new JSONObject(login("native\tdoShowLogin\t0").getString("exInfo")).getInt("isAdult"));
    }
}
