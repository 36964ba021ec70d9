package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The RData heartbeat after the game is entered; alone in its class, as RData starts once a process.
 */
public class HeartbeatTest extends GameTest {

    private static long hearts() {
        return GameHost.server().logEvents().stream().filter(e -> e.optString("eventName").equals("heart")
                && e.optJSONObject("eventValue").optString("roleId").equals("r1")).count();
    }

    @Test
    public void heartsFollowEnteringTheGameWhileInTheForeground() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("native\tsubmitExtraData\t1024\t{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
        assertTrue(GameHost.waitFor(() -> SharePreferencesCache.getString("heartbeat_info", "").contains("\"r1\""), 10000));

        // The job the entered game enqueued, run as the system runs it.
        SharePreferencesCache.putString("heartbeat_interval", "1");
        HeartBeatJobIntentService service = Robolectric.setupService(HeartBeatJobIntentService.class);
        Thread job = new Thread(() -> service.onHandleWork(new Intent()));
        job.start();
        assertTrue(GameHost.waitFor(() -> hearts() >= 2, 10000));

        host.controller.pause();
        GameHost.waitMs(1500);
        long paused = hearts();
        GameHost.waitMs(2500);
        assertEquals("no heart in the background", paused, hearts());

        host.controller.resume();
        assertTrue(GameHost.waitFor(() -> hearts() > paused, 5000));
        SharePreferencesCache.putString("heartbeat_switch", "0");
        job.join(3000);
    }
}
