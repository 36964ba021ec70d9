/*
 * Stand-in for the Unity engine (not rebuilt): the game activity it runs in, and the messages the
 * plug-in sends to the game's objects, printed and kept in order.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static Activity currentActivity;

    /** "object method message" for each message sent. */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    private UnityPlayer() {
    }

    /**
     * Unity calls the named object's method; this stub only prints and records.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        SENT.add(line);
        System.out.println("game <- unity " + line);
    }
}
