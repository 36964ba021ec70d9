package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;

import org.junit.Test;

/**
 * The heartbeats after the game is entered, a minute apart: RData's and anti-addiction's, and the
 * next anti-addiction check; alone in its class, as RData starts once a process.
 */
public class HeartbeatTest extends GameTest {

    private static long hearts() {
        return GameHost.server().logEvents().stream().filter(e -> e.optString("eventName").equals("heart")
                && e.optJSONObject("eventValue").optString("roleId").equals("r1")).count();
    }

    private static long checks() {
        return requests(0, "/antiaddiction-service/road7/anti/addiction/heart/check");
    }

    private static long reports() {
        return requests(0, "/antiaddiction-service/road7/anti/addiction/data/report");
    }

    @Test
    public void heartsReportsAndTheNextCheckFollowEnteringTheGameOnlyInTheForeground() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        // two minutes of a minor's 90 left: the next check is due in two
        play("played\t88", "native\tsubmitExtraData\t1024\t{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
        // Two checks are expected right after the role is submitted, before any minute has passed,
        // and the counts below build on that.
        assertTrue(GameHost.waitFor(() -> checks() == 2, 5000));
        // Waiting 65 s rather than 60 leaves five seconds past the one-minute interval for the
        // first heart and report to land, while staying short of a second one at 120 s.
        GameHost.waitMs(65000);
        assertEquals(1, hearts());
        assertEquals(1, reports());

        host.controller.pause().stop();
        // A whole minute in the foreground would have brought a second heart and report, so counts
        // that stay at one show both were held back.
        GameHost.waitMs(60000);
        assertEquals("no heart in the background", 1, hearts());
        assertEquals("no report in the background", 1, reports());
        assertEquals("the check waits for the foreground", 2, checks());

        host.controller.start().resume();
        // The third check gets up to 40 s after the resume.
        assertTrue("then it comes", GameHost.waitFor(() -> checks() == 3, 40000));
    }
}
