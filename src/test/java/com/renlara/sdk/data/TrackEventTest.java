/*
 * Sends five trackEvent calls through the Unity bridge, all with the same role, and checks what
 * reaches the log server. Type 1 becomes a PageViewEvent with the role's server as gameZoneId,
 * source 1 and the extra object. Type 2 becomes a Click that names its page, and type 3 a process
 * event at node 3000 in StartUp2CreateRolesProcess. Neither the page named page_off nor the type 9
 * event may arrive.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.GameTest;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The game's own events through the Unity bridge; alone in its class, as RData starts once a process.
 */
public class TrackEventTest extends GameTest {

    /**
     * Shared by every call; its serverId s9 is expected back as gameZoneId and its roleId r9 as
     * roleId.
     */
    private static final String ROLE = "{\"serverId\":\"s9\",\"roleId\":\"r9\"}";

    private static JSONObject event(String name) {
        return GameHost.server().logEvents().stream().filter(e -> e.optString("eventName").equals(name))
                .map(e -> e.optJSONObject("eventValue")).findFirst().orElse(null);
    }

    @Test
    public void pageClickAndProcessEventsReachTheLogServerUnlessSwitchedOff() throws Exception {
        // Start-up must have reached the server before the game's events are sent, so the events
        // looked up below come from a live connection.
        assertTrue(GameHost.waitFor(() -> event("init_third_sdk") != null, 10000));
        // After the method name come the type number, an event object (empty for a page view), a
        // page object (empty for a process event), the role and the extra object, all
        // tab-separated.
        play("unity\ttrackEvent\t1\t{}\t{\"name\":\"shop\",\"describe\":\"the shop\"}\t" + ROLE + "\t{\"tab\":\"gems\"}",
                "unity\ttrackEvent\t2\t{\"name\":\"buy\",\"describe\":\"buy button\"}\t{\"name\":\"shop\",\"describe\":\"the shop\"}\t" + ROLE + "\t{}",
                "unity\ttrackEvent\t3\t{\"name\":\"tutorial\",\"describe\":\"tutorial\",\"node\":3000}\t{}\t" + ROLE + "\t{}",
                "unity\ttrackEvent\t1\t{}\t{\"name\":\"page_off\",\"describe\":\"switched off\"}\t" + ROLE + "\t{}",
                "unity\ttrackEvent\t9\t{\"name\":\"other\",\"describe\":\"\"}\t{}\t" + ROLE + "\t{}");
        assertTrue(GameHost.waitFor(() -> event("tutorial") != null, 10000));
        // The tutorial event is the third of five, so the extra 300 ms gives page_off and other
        // time to arrive before their absence is asserted.
        GameHost.waitMs(300);

        JSONObject page = event("shop");
        assertEquals("PageViewEvent", page.getString("eventType"));
        assertEquals("s9", page.getString("gameZoneId"));
        assertEquals("r9", page.getString("roleId"));
        // Compared as a double with zero tolerance, so it passes whether the server's JSON holds 1
        // or 1.0.
        assertEquals(1.0, page.getDouble("eventSource"), 0);
        assertEquals("gems", page.getJSONObject("eventExtra").getString("tab"));
        JSONObject click = event("buy");
        assertEquals("Click", click.getString("eventType"));
        assertEquals("shop", click.getString("pageName"));
        JSONObject process = event("tutorial");
        assertEquals(3000, process.getInt("processNode"));
        assertEquals("StartUp2CreateRolesProcess", process.getString("processGroup"));
        // page_off goes in as an ordinary type 1 page view, so its absence rests on the switches
        // from the log server turning that name off, while the type 9 event is dropped whatever
        // its name.
        assertFalse(GameHost.server().logEvents().stream().anyMatch(e -> e.optString("eventName").equals("page_off")));
        assertFalse(GameHost.server().logEvents().stream().anyMatch(e -> e.optString("eventName").equals("other")));
    }
}
