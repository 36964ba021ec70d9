/*
 * Checks RData as the application starts it under the host. The event switches and heartbeat
 * settings it fetches from the log server must show up in RDataFactory and the shared preferences.
 * After init and auto login, every start-up node listed carries channel 7, node 1100 carries the
 * app id, and thirdUserId is empty at node 2000 but equals the logged-in user at 2100.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.factory.RDataFactory;

import org.json.JSONObject;
import org.junit.Test;

/**
 * RData as the application starts it; alone in its class, as RData starts once a process.
 */
public class RDataStartTest extends GameTest {

    private static JSONObject node(int node) {
        // Takes the eventValue of the first logged event at that processNode, or null when none
        // has arrived, so a node sent twice is judged by its first copy.
        return GameHost.server().logEvents().stream().map(e -> e.optJSONObject("eventValue"))
                .filter(v -> v.optInt("processNode") == node).findFirst().orElse(null);
    }

    @Test
    public void switchesComeFromTheLogServerAndStartUpNodesCarryTheChannelAndUser() throws Exception {
        // The settings read just after are only asserted once the switches have arrived, since
        // both come from the same fetch.
        assertTrue(GameHost.waitFor(() -> RDataFactory.getEventSwitches().size() == 2, 10000));
        assertEquals("1", SharePreferencesCache.getString("heartbeat_switch", ""));
        assertEquals("60", SharePreferencesCache.getString("heartbeat_interval", ""));

        init();
        String userId = login("native\tdoAutoLogin").getString("userId");
        // Only node 2100 is waited for; the loop assumes the earlier nodes have arrived by the
        // time it does.
        assertTrue(GameHost.waitFor(() -> node(2100) != null, 10000));
        for (int n : new int[]{1000, 1010, 1050, 1080, 1100, 2000, 2020, 2050}) {
            assertEquals("node " + n, "7", node(n).getString("channelId"));
        }
        assertEquals("1001", node(1100).getString("appId"));
        assertEquals("", node(2000).getString("thirdUserId"));
        assertEquals(userId, node(2100).getString("thirdUserId"));
    }
}
