package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.meltevia.integrate.bean.RoleParams;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.factory.RDataFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RDataRulesTest {

    @Test
    public void transformMergesTheEventsFieldsRoleAndExtras() {
        RoleParams role = new Gson().fromJson("{\"serverId\":\"s2\",\"roleId\":\"r2\"}", RoleParams.class);
        Map<String, Object> extra = new HashMap<>();
        extra.put("gold", 5);
        RDataEvent event = new ProcessEvent(EventSource.GAME, new EventBean("level_up", "level up", 1500), role, extra).transform();

        assertEquals("level_up", event.getEventName());
        Map<String, Object> value = event.getEventValue();
        assertEquals("Process", value.get("eventType"));
        assertEquals("level up", value.get("eventDescribe"));
        assertEquals(1500.0, value.get("processNode"));
        assertEquals(1.0, value.get("eventSource"));
        assertEquals("s2", value.get("gameZoneId"));
        assertEquals("r2", value.get("roleId"));
        assertEquals(5.0, ((Map<?, ?>) value.get("eventExtra")).get("gold"));
        assertFalse("no channel before RData is up", value.containsKey("channelId"));
    }

    @Test
    public void onlyAnEventSwitchedOffIsOff() {
        RDataEvent shop = new RDataEvent("shop", Collections.<String, Object>emptyMap());
        assertEquals("no switches yet: on", 2, RData.getDataInstance().eventOn(shop));
        RDataFactory.getEventSwitches().add(new Gson().fromJson("{\"eventName\":\"shop\",\"isSwitch\":0}", EventSwitch.class));
        RDataFactory.getEventSwitches().add(new Gson().fromJson("{\"eventName\":\"heart\",\"isSwitch\":1}", EventSwitch.class));
        assertEquals(0, RData.getDataInstance().eventOn(shop));
        assertEquals(2, RData.getDataInstance().eventOn(new RDataEvent("heart", Collections.<String, Object>emptyMap())));
        assertEquals(2, RData.getDataInstance().eventOn(new RDataEvent("other", Collections.<String, Object>emptyMap())));
    }
}
