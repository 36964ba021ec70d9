/*
 * Checks under Robolectric that ReadProperties.getProperties turns a properties asset into a JSON
 * string that keeps each key's value, non-ASCII text included. It also checks that a file it
 * cannot find gives the string "{}" and does not throw.
 */
package com.renlara.sdk.common.utils_business;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadPropertiesTest {

    @Test
    public void readPropertiesTurnsAnAssetIntoJsonAndAMissingOneIntoAnEmptyObject() throws Exception {
        // ApplicationCache gets the Robolectric application before any getProperties call, and the
        // rest of the test depends on that order.
        ApplicationCache.init(RuntimeEnvironment.getApplication());

        JSONObject json = new JSONObject(ReadProperties.getProperties("test_read.properties"));
        assertEquals("http://127.0.0.1:18080/", json.getString("gameUrl"));
        assertEquals("Demo Game", json.getString("appName"));
        assertEquals("欢迎", json.getString("serverNotice"));
        // The result is compared as a raw string, so any other empty rendering, such as "{ }",
        // would fail.
        assertEquals("{}", ReadProperties.getProperties("missing.properties"));
    }
}
