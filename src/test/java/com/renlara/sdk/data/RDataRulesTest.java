/*
 * Builds a ProcessEvent under plain Robolectric, where nothing in the class starts RData. The role
 * is parsed from JSON with Gson. The test checks that the transformed event carries the role id in
 * its event values but has no channelId key at all.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.RoleParams;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RDataRulesTest {

    @Test
    public void beforeRDataStartsAnEventCarriesNoChannel() {
        RoleParams role = new Gson().fromJson("{\"serverId\":\"s2\",\"roleId\":\"r2\"}", RoleParams.class);
        RDataEvent event = new ProcessEvent(EventSource.GAME, new EventBean("level_up", "level up", 1500), role, null).transform();
        assertEquals("r2", event.getEventValue().get("roleId"));
        // Absence is tested with containsKey, so even a null or empty channelId would fail.
        assertFalse(event.getEventValue().containsKey("channelId"));
    }
}
