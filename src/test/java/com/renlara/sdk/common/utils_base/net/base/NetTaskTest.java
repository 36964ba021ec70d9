/*
 * Tests the network layer against a local HttpServer. The server records the request body, path
 * and sdkVersion header into received, then answers with the current status and answer. The tests
 * cover the sign rule of log tasks, the form post of GetDataImpl.doRequest, and how BaseNetTask
 * turns a JSON answer into the callback's type or a failure. Caches and shared preferences are set
 * up before each test, and each test sets answer and status before it makes a request.
 */
package com.renlara.sdk.common.utils_base.net.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_base.net.GetDataImpl;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.task.AnalysisBaseNetTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetTaskTest {

    private HttpServer server;
    /**
     * The server's handler thread writes this map, and the test reads it after the request has
     * returned.
     */
    private final Map<String, String> received = new HashMap<>();
    private int status = 200;
    private String answer = "";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationCache.init(app);
        BaseCache.init(app);
        // Shared preferences are initialised here so the sign test can store appKey.
        new SharePreferencesCache(app).init();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.put("body", read(exchange.getRequestBody()));
            received.put("path", exchange.getRequestURI().getPath());
            received.put("header", exchange.getRequestHeaders().getFirst("sdkVersion"));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Keeps reading until read returns 0 or -1, appending only the n bytes that were filled.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // Writes two lowercase hex digits per byte, so the 16-byte MD5 digest becomes 32
            // characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Exposes the protected signing rule of AnalysisBaseNetTask. */
    static class LogTask extends AnalysisBaseNetTask<Object> {
        LogTask() {
            super(42, null);
        }

        @Override
        public String getUrl() {
            return "";
        }

        @Override
        public Map<String, Object> getParams() {
            return null;
        }

        Map<String, Object> signed(Map<String, Object> params) {
            // sign adds a sign entry to the map it is given; returning the map lets the test read
            // that entry.
            sign(params);
            return params;
        }
    }

    @Test
    public void logTasksSignSortedParamsWithTheLogAppKey() throws Exception {
        // The log app key is read from shared preferences under appKey.
        SharePreferencesCache.putString("appKey", "log-key");
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", 7);
        params.put("appId", 3);
        params.put("empty", null);

        // Expected sign: keys are sorted, null values dropped and pairs joined as key=value with
        // &, then the key is appended with no separator and the whole is MD5-hashed; here that is
        // appId=3&packageId=7log-key. A copy is passed because sign changes the map.
        assertEquals(md5("appId=3&packageId=7log-key"), new LogTask().signed(new HashMap<>(params)).get("sign"));
    }

    @Test
    public void doRequestPostsTheFormWithHeaders() throws Exception {
        answer = "{\"code\":200}";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "a b&c");
        params.put("count", 2);
        params.put("skipped", null);
        Map<String, String> header = new HashMap<>();
        header.put("sdkVersion", "2.0.0");

        assertEquals(answer, GetDataImpl.doRequest(url("/x"), params, header));
        // The form follows the LinkedHashMap's insertion order, is URL-encoded with a space as +
        // and & as %26, and leaves out the null entry.
        assertEquals("name=a+b%26c&count=2", received.get("body"));
        assertEquals("2.0.0", received.get("header"));
    }

    static class Item {
        String name;
    }

    @Test
    public void taskParsesTheDataIntoTheCallbackTypeOrReportsTheFailure() throws Exception {
        final Object[] result = new Object[2];
        IBaseCallBack<List<Item>> callBack = new IBaseCallBack<List<Item>>() {
            @Override
            public void onSuccess(List<Item> data) {
                result[0] = data;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                result[1] = errorCode + ":" + message;
            }
        };
        // The task is an anonymous subclass typed List<Item>; the answer's data array must arrive
        // in onSuccess as that list.
        BaseNetTask<List<Item>> task = new BaseNetTask<List<Item>>(null, callBack) {
            @Override
            public String getUrl() {
                return url("/list");
            }

            @Override
            public Map<String, Object> getParams() {
                return new HashMap<>();
            }
        };

        answer = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"name\":\"heart\"}]}";
        // doInBackground and onPostExecute are called directly and in order, so no executor is
        // involved and the callback has run before the assert.
        task.onPostExecute(task.doInBackground());
        assertEquals("heart", ((List<Item>) result[0]).get(0).name);

        // Code 241 goes to onFailure as its code and its message.
        answer = "{\"code\":241,\"message\":\"refused\"}";
        task.onPostExecute(task.doInBackground());
        assertEquals("241:refused", result[1]);

        status = 500;
        task.onPostExecute(task.doInBackground());
        // HTTP 500 reports the status with a fixed message asking the user to confirm the network
        // is working.
        assertEquals("500:请确认网络是否正常", result[1]);
    }
}
