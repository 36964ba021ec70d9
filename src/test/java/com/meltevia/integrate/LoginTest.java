package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void autoAndShownLoginRunTheGuestFlowAndAnswerTheLoginJson() throws Exception {
        init();
        JSONObject result = login("native\tdoAutoLogin");
        String guest = host.activity.getSharedPreferences("road7_guest", 0).getString("gameUserId", null);
        assertEquals(guest, result.getString("userId"));
        assertEquals(11, result.getInt("type"));
        assertEquals("pocket", result.getString("channelName"));
        assertEquals("robolectric", result.getJSONObject("deviceInfo").getString("model"));
        assertEquals(1, new JSONObject(result.getString("exInfo")).getInt("isAdult"));

        play("unity\tshowLogin\t0");
        assertEquals(guest, new JSONObject(expectUnity("SDKManager onShowLoginSuccess")).getString("userId"));
    }

    @Test
    public void theSwitchButtonGoesBackToTheLoginPage() throws Exception {
        init();
        play("native\tdoShowLogin\t0", "touch\tbtn_next");
        assertTrue(shown("road7_btn_login"));
        GameHost.waitMs(5000);
        assertTrue("the cancelled login never answers", loginAnswers().isEmpty());
        assertEquals(11, login("touch\troad7_btn_login").getInt("type"));
    }

    private static java.util.List<String> loginAnswers() {
        return com.meltevia.sdk.ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("login")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void logoutSwitchAccountAndThePlatformsSwitchReachTheGame() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("native\tlogout");
        expectNative("logoutCallback");
        play("native\tdoSwitchAccount\t1");
        expectNative("switchAccount true");
        play("unity\tswitchAccount\t1");
        assertEquals("1", expectUnity("SDKManager doSwitch"));

        Road7Platform.switchAccountInPlatform();
        expectNative("switchListener true");
        assertNull("the switch leaves the anti-addiction session", Road7AntiAddictSDK.getInstance().getAntiUserInfo());
    }

    @Test
    public void loginWayFollowsTheAccountAndAdultsAreFlagged() throws Exception {
        init();
        int[][] cases = {{2, 0, 13}, {4, 1, 17}, {0, 2, 27}, {0, 1, 19}, {9, 1, 0}};
        for (int[] c : cases) {
            account(18, 200, c[1], c[0]);
            JSONObject result = login("native\tdoShowLogin\t0");
            assertEquals("account type " + c[0] + ", user type " + c[1], c[2], result.getInt("type"));
            assertEquals(0, new JSONObject(result.getString("exInfo")).getInt("isAdult"));
        }
        account(17, 200, 1, 0);
        assertEquals(1, new JSONObject(login("native\tdoShowLogin\t0").getString("exInfo")).getInt("isAdult"));
    }
}
