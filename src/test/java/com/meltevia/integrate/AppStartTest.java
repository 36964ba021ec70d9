package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.renlara.analysis.GameEventManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The application's start; alone in its class, as RData starts once a process.
 */
public class AppStartTest extends GameTest {

    @Test
    public void applicationStartLoadsTheManifestConfigAndReportsStartUp() {
        assertEquals("1001", MelteviaSDK.getConfigData(host.activity).getValue("appId"));
        assertNotNull("the channel registered the analytics of the manifest", GameEventManager.INSTANCE.getGameEventProxy("reyun"));
        assertTrue("isDebug 1 switches the SDK's log on", ShadowLog.getLogsForTag("Road7SDK").size() > 0);
        assertTrue(GameHost.waitFor(() -> GameHost.server().logEvents().stream()
                .anyMatch(e -> e.optJSONObject("eventValue").optInt("processNode") == 1010), 10000));
        assertTrue(GameHost.server().logEvents().stream().anyMatch(e -> e.optJSONObject("eventValue").optInt("processNode") == 1000));
    }
}
