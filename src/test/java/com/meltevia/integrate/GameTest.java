/*
 * Base for the integration tests. It starts the local server once per class, launches the game
 * host fresh before each test, and offers helpers that play input lines through host.play and wait
 * on what reached the native and Unity sides. Received messages are recorded in static lists on
 * ShadowSDKJNI, UnityPlayer and GameHost, and launch clears them. The expect helpers poll with
 * GameHost.waitFor for up to 15 seconds and fail the test if nothing matches.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * A game started as the start does it: the servers, the app from its manifest, the game activity.
 * Each class runs in a JVM of its own, but its tests share one: the SDK's singletons (RData above
 * all) keep the first test's app, as they would keep the one app of a process. Assertions on what
 * RData sends belong in the first test of a class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected GameHost host;

    @BeforeClass
    public static void servers() throws Exception {
        GameHost.startServer();
    }

    @AfterClass
    public static void stopServers() {
        GameHost.stopServer();
    }

    @Before
    public void launch() throws Exception {
        // These recorders are static and shared by every test of the class; without the clears, a
        // message from an earlier test could satisfy this one's waits.
        ShadowSDKJNI.RECEIVED.clear();
        UnityPlayer.SENT.clear();
        GameHost.STARTED.clear();
        GameHost.LAUNCHED.clear();
        host = new GameHost().launch();
    }

    protected void play(String... lines) throws Exception {
        for (String line : lines) {
            host.play(line);
        }
    }

    /** The install's platform account: its age, verification (200 verified), user and account type. */
    protected void account(int age, int verified, int userType, int accountType) {
        // Writes the values into the app's preferences file before a login; commit stores them
        // synchronously, so the next played line already sees them.
        host.activity.getSharedPreferences("road7_guest", 0).edit().putInt("age", age).putInt("verified", verified)
                .putInt("userType", userType).putInt("accountType", accountType).commit();
    }

    protected void init() throws Exception {
        play("native\tdoInitSDK");
        // The native init answer is the callback name followed by a space and an empty argument.
        expectNative("initFinish ");
    }

    /**
     * Plays a login call through the sign-in pages and gives the login JSON the native game
     * received.
     */
    protected JSONObject login(String call) throws Exception {
        // Clearing first keeps an earlier login's loginSuccess from being returned.
        ShadowSDKJNI.RECEIVED.clear();
        play(call);
        signIn();
        return new JSONObject(expectNativeStart("loginSuccess"));
    }

    /**
     * The player in the sign-in pages of a guest: the first login's tip confirmed, the upgrade
     * offer answered "later".
     */
    protected void signIn() throws Exception {
        // Counts are taken first so the wait also ends when a new message arrives with no page
        // shown. After 15 seconds with nothing, it goes on and clicks only the pages that are
        // showing.
        int received = ShadowSDKJNI.RECEIVED.size();
        int sent = UnityPlayer.SENT.size();
        GameHost.waitFor(() -> shown("button1") || shown("road7_btn_no") || ShadowSDKJNI.RECEIVED.size() > received
                || UnityPlayer.SENT.size() > sent, 15000);
        if (shown("button1")) {
            play("click\tbutton1");
        }
        if (shown("road7_btn_no")) {
            play("click\troad7_btn_no");
        }
    }

    /** An 18-character ID number of a player who turned that age yesterday. */
    protected static String idNumber(int age) {
        // Six fixed characters, the birth date as eight yyyyMMdd digits and four fixed characters
        // make 18. For age 18, the date is 18 years and one day before today.
        return "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "0012";
    }

    /** The requests to that path from the request number "from" on. */
    protected static long requests(int from, String path) {
        List<String> requests = GameHost.server().requests();
        // Counts exact path matches from index from to the end, so a size taken before the test
        // isolates that test's own requests.
        return requests.subList(from, requests.size()).stream().filter(p -> p.equals(path)).count();
    }

    protected boolean shown(String id) {
        try {
            return host.find(id).isShown();
        } catch (IllegalStateException e) {
            // host.find throwing IllegalStateException is read as the view not being shown.
            return false;
        }
    }

    /** Waits until the native game received exactly this callback line. */
    protected static void expectNative(String line) {
        assertTrue("native game never got: " + line + " but " + ShadowSDKJNI.RECEIVED,
                GameHost.waitFor(() -> ShadowSDKJNI.RECEIVED.contains(line), 15000));
    }

    /** Waits until the Unity game received a message starting with this text. */
    protected static String expectUnity(String start) {
        assertTrue("unity game never got: " + start + " but " + UnityPlayer.SENT,
                GameHost.waitFor(() -> UnityPlayer.SENT.stream().anyMatch(m -> m.startsWith(start)), 15000));
        // Returns the text after the prefix, trimmed, from the first matching message; an empty
        // remainder gives "".
        return UnityPlayer.SENT.stream().filter(m -> m.startsWith(start)).findFirst().get().substring(start.length()).trim();
    }

    /** Waits until the native game received a callback starting with this name, and gives its argument. */
    protected static String expectNativeStart(String name) {
        assertTrue("native game never got: " + name + " but " + ShadowSDKJNI.RECEIVED,
                GameHost.waitFor(() -> ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith(name + " ")), 15000));
        // Needs the name followed by a space, so "initFail {...}" yields "{...}", while a longer
        // name that merely starts with the same text does not match.
        return ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith(name + " ")).findFirst().get().substring(name.length() + 1);
    }
}
