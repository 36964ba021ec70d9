/*
 * The hosts' part (for runs and tests, under Robolectric): the stand-in servers on this machine,
 * WorkManager's start-up provider as a device installs it, the game activity, and the game's
 * calls on the two bridges and on the top window.
 */
package com.meltevia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.startup.InitializationProvider;

import com.google.gson.Gson;
import com.meltevia.Plugin.UnityPluginClass;
import com.meltevia.sdk.AbsSDKActivity;
import com.meltevia.sdk.NativeInterface;
import com.meltevia.standin.AbstractServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class GameHost {

    /** The port the manifest's gameUrl, logUrl and antiAddictUrl name. */
    public static final int PORT = 18080;
    public static final String UNITY_OBJECT = "SDKManager";

    private static AbstractServer server;

    public ActivityController<AbsSDKActivity> controller;
    public AbsSDKActivity activity;
    /** Activities the SDK started, as a device would run them; intents for other apps are kept. */
    public static final List<Activity> LAUNCHED = new ArrayList<>();
    public static final List<Intent> STARTED = new ArrayList<>();

    /**
     * Starts the stand-in servers; before the app starts, as on a device whose servers run.
     */
    public static AbstractServer startServer() throws Exception {
        if (server == null) {
            server = new AbstractServer("stubs/abstract-server.json", PORT).start();
        }
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static AbstractServer server() {
        return server;
    }

    /**
     * Mounts the device's external storage, installs the content providers and launches the game
     * activity.
     */
    public GameHost launch() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.meltevia.demo.androidx-startup");
        controller = Robolectric.buildActivity(AbsSDKActivity.class).setup();
        activity = controller.get();
        UnityPlayer.currentActivity = activity;
        return this;
    }

    /**
     * Runs the main thread and lets time pass for ms milliseconds, while background threads work.
     */
    public static void waitMs(long ms) {
        for (long waited = 0; waited < ms; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            runStartedActivities();
        }
    }

    /**
     * Runs the activities of this app that were started, and keeps the other intents.
     */
    private static void runStartedActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = next.getComponent() == null ? null
                        : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (type == null) {
                    STARTED.add(next);
                } else {
                    LAUNCHED.add(Robolectric.buildActivity(type, next).setup().get());
                }
            } catch (ClassNotFoundException e) {
                STARTED.add(next);
            }
        }
    }

    /**
     * Waits until the condition holds, at most timeoutMs.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        for (long waited = 0; waited < timeoutMs; waited += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            waitMs(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * One call of the game: "native method args", "unity method args", "click id", "touch id" or
     * "wait ms", the arguments separated by tabs.
     */
    public void play(String line) throws Exception {
        String[] parts = line.split("\t", -1);
        String[] head = parts[0].trim().split(" ", 2);
        List<String> args = new ArrayList<>();
        if (head.length > 1) {
            args.add(head[1]);
        }
        for (int i = 1; i < parts.length; i++) {
            args.add(parts[i]);
        }
        switch (head[0]) {
            case "native":
                invoke(activity, NativeInterface.class, args);
                break;
            case "unity":
                invoke(UnityPluginClass.GetInstance(UNITY_OBJECT), UnityPluginClass.class, args);
                break;
            case "click":
                find(args.get(0)).performClick();
                break;
            case "touch":
                touch(find(args.get(0)));
                break;
            case "wait":
                waitMs(Long.parseLong(args.get(0)));
                return;
            default:
                throw new IllegalArgumentException("unknown call: " + line);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the method named by args[0] with the rest, converted to its parameter types; a
     * parameter of type Activity gets the game activity and takes no argument.
     */
    private void invoke(Object target, Class<?> type, List<String> args) throws Exception {
        String name = args.get(0);
        List<String> values = args.subList(1, args.size());
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            int needed = 0;
            for (Class<?> param : params) {
                needed += param == Activity.class ? 0 : 1;
            }
            if (needed != values.size()) {
                continue;
            }
            Object[] converted = new Object[params.length];
            for (int i = 0, v = 0; i < params.length; i++) {
                converted[i] = params[i] == Activity.class ? activity : convert(params[i], values.get(v++));
            }
            Object result = method.invoke(target, converted);
            if (result != null) {
                System.out.println("game <- returned " + result);
            }
            return;
        }
        throw new NoSuchMethodException(type.getSimpleName() + "." + name + " with " + values.size() + " arguments");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        } else if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == String[].class) {
            return value.isEmpty() ? new String[0] : value.split(",");
        }
        return new Gson().fromJson(value, type);
    }

    /**
     * The view with that id name (the app's, else Android's) in the topmost window that has it.
     */
    public View find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && windows.get(i).isShown()) {
                return view;
            }
        }
        throw new IllegalStateException("no view " + idName + " in any window");
    }

    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
