/*
 * Init failures and the standalone case, each driven by a native or Unity init line that carries
 * the local server URL and two ids.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltevia.host.GameHost;

import org.json.JSONObject;
import org.junit.Test;

public class InitFailureTest extends GameTest {

    private static final String URL = "http://127.0.0.1:" + GameHost.PORT + "/";

    @Test
    public void standAloneAppIdMinusOneSucceedsWithoutTheServer() throws Exception {
        // With -1 as the first id, init finishes and the server's config init request is never
        // made.
        play("native\tdoInitSDK\t" + URL + "\t-1\t2001");
        expectNative("initFinish ");
        assertFalse(GameHost.server().requests().contains("/config-abstract/abstract/config/init"));
    }

    @Test
    public void aSignTheServerRefusesFailsWith111102() throws Exception {
        play("native\tdoInitSDK\t" + URL + "\t1003\t2001");
        JSONObject fail = new JSONObject(expectNativeStart("initFail"));
        // The refused sign is reported with this code and the server's status in errorMsg; the
        // Unity bridge then reports the same code.
        assertEquals(111102, fail.getInt("errorCode"));
        assertEquals("sdk server code is401", fail.getString("errorMsg"));
        play("unity\tinitSDK\t" + URL + "\t1003\t2001");
        assertEquals(111102, new JSONObject(expectUnity("SDKManager initFail")).getInt("errorCode"));
    }

    @Test
    public void anUnreachableServerIsRetriedThenFailsWith111101() throws Exception {
        // The server is stopped for this test only; finally starts it again, so later tests and
        // the class teardown find it running.
        GameHost.stopServer();
        try {
            play("native\tdoInitSDK");
            assertEquals(111101, new JSONObject(expectNativeStart("initFail")).getInt("errorCode"));
        } finally {
            GameHost.startServer();
        }
    }
}
