package com.renlara.sdk.common.utils_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.common.utils_business.cache.SDKInfoCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTest {

    @Test
    public void baseCacheKeepsDefaultsWithoutTheConfigAssetAndParsesStoredText() {
        Application app = RuntimeEnvironment.getApplication();
        BaseCache cache = BaseCache.init(app);
        SDKInfoCache.getDefault(app);

        assertEquals(0, cache.getAppId());
        assertEquals("1", cache.getSdkType());
        assertEquals("", cache.getAppKey());
        assertTrue(cache.isLandscape());

        cache.put("appId", "1001");
        cache.put("screenOrientation", "1");
        cache.put("screenOrientation", null);
        assertEquals(1001, cache.getAppId());
        assertFalse(cache.isLandscape());
    }

    @Test
    public void readPropertiesTurnsAnAssetIntoJsonAndAMissingOneIntoAnEmptyObject() throws Exception {
        ApplicationCache.init(RuntimeEnvironment.getApplication());

        JSONObject json = new JSONObject(ReadProperties.getProperties("test_read.properties"));
        assertEquals("http://127.0.0.1:18080/", json.getString("gameUrl"));
        assertEquals("Demo Game", json.getString("appName"));
        assertEquals("{}", ReadProperties.getProperties("missing.properties"));
    }
}
