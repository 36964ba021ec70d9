/*
 * Runs one scripted session under Robolectric. The class hooks start GameHost's servers once
 * before the test and stop them after it. play launches a GameHost, then replays each kept line of
 * the calls file through host.play, echoing it first.
 */
package com.meltevia.example;

import com.meltevia.host.GameHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: the stand-in servers, the app from its manifest, the game activity, and then the game's
 * calls from the file named by -Dcalls (example/session.txt by default), one a line. Every callback
 * that reaches the game is printed ("game &lt;- ...").
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @BeforeClass
    public static void servers() throws Exception {
        GameHost.startServer();
    }

    @AfterClass
    public static void stopServers() {
        GameHost.stopServer();
    }

    @Test
    public void play() throws Exception {
        GameHost host = new GameHost().launch();
        // The path is resolved against the working directory. readAllLines throws if the file is
        // missing, which fails the test before any call is played.
        String calls = System.getProperty("calls", "example/session.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            // A line counts as blank after trimming, but the # test is on the raw line. So "  #
            // note" is still played.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("game -> " + line);
            host.play(line);
        }
        // Runs before play returns, so the AfterClass hook that stops the servers starts only
        // after this wait.
        GameHost.waitMs(500);
    }
}
