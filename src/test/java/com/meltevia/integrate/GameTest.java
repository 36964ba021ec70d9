package com.meltevia.integrate;

import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game started as the start does it: the servers, the app from its manifest, the game activity.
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
    public void launch() {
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

    /** Waits until the native game received exactly this callback line. */
    protected static void expectNative(String line) {
        assertTrue("native game never got: " + line + " but " + ShadowSDKJNI.RECEIVED,
                GameHost.waitFor(() -> ShadowSDKJNI.RECEIVED.contains(line), 15000));
    }

    /** Waits until the Unity game received a message starting with this text. */
    protected static String expectUnity(String start) {
        assertTrue("unity game never got: " + start + " but " + UnityPlayer.SENT,
                GameHost.waitFor(() -> UnityPlayer.SENT.stream().anyMatch(m -> m.startsWith(start)), 15000));
        return UnityPlayer.SENT.stream().filter(m -> m.startsWith(start)).findFirst().get().substring(start.length()).trim();
    }

    /** Waits until the native game received a callback starting with this name, and gives its argument. */
    protected static String expectNativeStart(String name) {
        assertTrue("native game never got: " + name + " but " + ShadowSDKJNI.RECEIVED,
                GameHost.waitFor(() -> ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith(name + " ")), 15000));
        return ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith(name + " ")).findFirst().get().substring(name.length() + 1);
    }
}
