package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;

import org.junit.Test;

/**
 * The heartbeats after the game is entered, a minute apart: RData's and anti-addiction's; alone in
 * its class, as RData starts once a process.
 */
public class HeartbeatTest extends GameTest {

    private static long hearts() {
        return GameHost.server().logEvents().stream().filter(e -> e.optString("eventName").equals("heart")
                && e.optJSONObject("eventValue").optString("roleId").equals("r1")).count();
    }

    private static long reports() {
        return requests(0, "/antiaddiction-service/road7/anti/addiction/data/report");
    }

    @Test
    public void heartsAndPlayTimeReportsFollowEnteringTheGameOnlyInTheForeground() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        play("native\tsubmitExtraData\t1024\t{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
        GameHost.waitMs(65000);
        assertEquals(1, hearts());
        assertEquals(1, reports());

        host.controller.pause().stop();
        GameHost.waitMs(60000);
        assertEquals("no heart in the background", 1, hearts());
        assertEquals("no report in the background", 1, reports());
    }
}
