/*
 * Checks init, config reads, the back key and lifecycle forwarding across the native and Unity
 * bridges, against the local server.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class IntegrationTest extends GameTest {

    @Test
    public void initThroughBothBridgesMergesTheServersConfig() throws Exception {
        // A request count taken first isolates this test's config init, which is asserted to
        // happen exactly once for the native init.
        int before = GameHost.server().requests().size();
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        assertEquals("Demo Game", MelteviaSDK.getConfigData(host.activity).getValue("appName"));
        assertEquals(1, requests(before, "/config-abstract/abstract/config/init"));

        play("unity\tinitSDK");
        // After the native init has run, the Unity init succeeds with an empty argument.
        assertEquals("", expectUnity("SDKManager initSuccess"));
    }

    @Test
    public void configCallsAnswerOnBothBridges() throws Exception {
        // Read straight from the activity without any init first; the other three calls answer on
        // their own bridges.
        assertEquals("1001", new JSONObject(host.activity.doGetConfigData()).getString("appId"));
        play("native\tgetData\tchannelName", "unity\tgetConfigData", "unity\tgetData\tappId", "unity\tgetDataBackJson\tchannelId");
        expectNative("dataCallBack pocket");
        assertEquals("2001", new JSONObject(expectUnity("SDKManager configDataCallBack")).getString("packageId"));
        assertEquals("1001", expectUnity("SDKManager dataCallBack"));
        assertEquals("{\"channelId\":\"7\"}", expectUnity("SDKManager jsonDataCallBack"));
        // Log lines under that tag show that the SDK's log switch is on.
        assertTrue("isDebug 1 switches the SDK's log on", ShadowLog.getLogsForTag("Road7SDK").size() > 0);
    }

    @Test
    public void backKeyAnswersOneAndLifecycleReachesTheChannel() throws Exception {
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        play("native\tbackPressed", "unity\tbackPressed");
        expectNative("backPressedCallback 1");
        assertEquals("1", expectUnity("SDKManager backPressedCallback"));

        // The log is cleared so that only the pause and resume below are counted.
        ShadowLog.clear();
        host.controller.pause().resume();
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.equals("onPause")));
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.equals("onResume")));
    }
}
