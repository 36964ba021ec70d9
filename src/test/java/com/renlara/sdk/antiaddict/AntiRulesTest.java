/*
 * Tests the anti-addiction SDK singleton on its own against a local HttpServer. Every answer from
 * that server carries the code field's current value, the message m and totalTime 90. The check
 * helper runs loginCheck and waits up to 1.5 s for the login callback to add allow or forbid to
 * heard, and it reports nothing if no answer came. Method names fix the run order because the
 * singleton keeps its state from one test to the next.
 */
package com.renlara.sdk.antiaddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.startup.InitializationProvider;

import com.google.gson.Gson;
import com.meltevia.host.GameHost;
import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The anti-addiction SDK alone, against a server that answers the code a test sets. The guards'
 * test runs first, while no callback is set on the singleton SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AntiRulesTest {

    private HttpServer server;
    /**
     * It is volatile because the server's handler thread reads it while the test thread changes it
     * between checks.
     */
    private volatile int code;
    /**
     * Holds the login callback's answers; check clears it before each call and reads only the
     * first entry.
     */
    private final List<String> heard = new ArrayList<>();
    private Road7AntiAddictSDK sdk;

    private final LoginCheckCallback login = new LoginCheckCallback() {
        @Override
        public void allowLogin() {
            heard.add("allow");
        }

        @Override
        public void forbidLogin(int code, String message) {
            heard.add("forbid " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which init reads back through server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is built on each request, so a new code takes effect on the next call.
            byte[] body = ("{\"code\":" + code + ",\"message\":\"m\",\"data\":{\"totalTime\":90}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The caches are initialised with the Robolectric application before the SDK is first
        // used.
        ApplicationCache.init(RuntimeEnvironment.getApplication());
        BaseCache.init(RuntimeEnvironment.getApplication());
        sdk = Road7AntiAddictSDK.getInstance();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AntiUserInfo user(String uid, int age) {
        AntiUserInfo user = new AntiUserInfo();
        user.setUid(uid);
        user.setChannelUserId(uid);
        user.setAge(age);
        return user;
    }

    private void init(boolean customUi) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The config's last argument is the local server's address, so every SDK request reaches
        // the handler above.
        InitAntiParam param = new InitAntiParam(true, new AntiConfig("0", "", "", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        param.setEnableCustomUI(customUi);
        sdk.initAntiSDK(activity, param);
    }

    private String check(String uid) {
        heard.clear();
        sdk.loginCheck(uid, login);
        // The result of waitFor is ignored on purpose: a timeout is how the guard cases report
        // nothing.
        GameHost.waitFor(() -> !heard.isEmpty(), 1500);
        return heard.isEmpty() ? "nothing" : heard.get(0);
    }

    @Test
    public void checksNeedInitACallbackAndTheSyncedUid() {
        init(true);
        sdk.syncAntiUserInfo(user("u1", 12));
        // The SDK is initialised and a user is synced, but with no callback set, loginCheck gives
        // no answer.
        assertEquals("without a callback", "nothing", check("u1"));

        sdk.setAntiAddictCallback(new AntiAddictCallback() {
            @Override
            public void addictInfoUpdate(AntiAddictInfo info) {
            }

            @Override
            public void offLine(int remainderDuration) {
            }
        });
        // The sync done before the callback was set does not count here, so the check still gives
        // no answer.
        assertEquals("no user synced yet", "nothing", check("u1"));
        sdk.syncAntiUserInfo(user("u1", 12));
        // After syncing u1, a different uid or a null uid also gives no answer.
        assertEquals("another uid", "nothing", check("u2"));
        assertEquals("a null uid", "nothing", check(null));
        code = 200;
        // With code 200, the synced 12-year-old is allowed.
        assertEquals("allow", check("u1"));
        sdk.syncAntiUserInfo(user("u3", 18));
        code = 240;
        // The 18-year-old is allowed even though the server now answers 240.
        assertEquals("an adult is not checked", "allow", check("u3"));
    }

    @Test
    public void codes240To249ForbidALoginAndEndAGame() {
        // Runs the androidx-startup provider under this authority before init.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.meltevia.demo.androidx-startup");
        init(true);
        final List<String> updates = new ArrayList<>();
        sdk.setAntiAddictCallback(new AntiAddictCallback() {
            @Override
            public void addictInfoUpdate(AntiAddictInfo info) {
                updates.add(new Gson().toJson(info));
            }

            @Override
            public void offLine(int remainderDuration) {
            }
        });
        sdk.syncAntiUserInfo(user("u1", 12));
        // The codes sit on both sides of the 240–249 range: 239 and 250 allow, while 240 and 249
        // forbid with that code.
        int[] codes = {239, 240, 249, 250};
        String[] expected = {"allow", "forbid 240", "forbid 249", "allow"};
        for (int i = 0; i < codes.length; i++) {
            code = codes[i];
            assertEquals("code " + code, expected[i], check("u1"));
        }

        // During play, both ends of the range produce one status update with canClose false;
        // remove(0) empties the list, so the next wait sees only the new update.
        for (int inGame : new int[] {240, 249}) {
            code = inGame;
            sdk.syncAntiAddictStatus("u1");
            assertTrue(GameHost.waitFor(() -> updates.size() == 1, 3000));
            assertEquals("{\"status\":" + inGame + ",\"message\":\"m\",\"canClose\":false}", updates.remove(0));
        }
    }
}
