package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;
import com.renlara.sdk.data.tools.DBUtils;

import org.junit.Test;

/**
 * Events while the log server is down; alone in its class, as RData starts once a process.
 */
public class OfflineCacheTest extends GameTest {

    private int cached() {
        return DBUtils.getInstance(host.activity.getApplication()).queryTenEventData().getTagList().size();
    }

    private long sent(String prefix) {
        return GameHost.server().logEvents().stream().filter(e -> e.optString("eventName").startsWith(prefix)).count();
    }

    @Test
    public void eventsAreCachedOfflineAndSentTenAtATimeOnResume() throws Exception {
        // Waiting for init_third_sdk first lets the start-up events reach the server before it
        // goes down, so only the offline_ events are left to cache.
        assertTrue(GameHost.waitFor(() -> sent("init_third_sdk") == 1, 10000));
        GameHost.stopServer();
        for (int i = 0; i < 12; i++) {
            play("unity\ttrackEvent\t1\t{}\t{\"name\":\"offline_" + i + "\",\"describe\":\"\"}\t{}\t{}");
        }
        // cached() reads queryTenEventData's list, so of the twelve events ten is the most this
        // wait can see.
        assertTrue(GameHost.waitFor(() -> cached() == 10, 10000));
        host.controller.pause().resume();
        GameHost.waitMs(500);
        assertEquals("nothing accepted, nothing deleted", 10, cached());

        GameHost.startServer();
        host.controller.pause().resume();
        assertTrue(GameHost.waitFor(() -> sent("offline_") == 12, 10000));
        assertTrue(GameHost.waitFor(() -> DBUtils.getInstance(host.activity.getApplication()).queryTenEventData().getTagList().isEmpty(), 5000));
        // Twelve events sent ten at a time need at least two batch uploads, hence the lower bound
        // rather than an exact count.
        assertTrue(GameHost.server().requests().stream().filter(p -> p.equals("/logcenter/batchupload")).count() >= 2);
    }
}
