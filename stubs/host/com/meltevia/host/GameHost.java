/*
 * The hosts' part (for runs and tests, under Robolectric): the stand-in servers on this machine,
 * WorkManager's start-up provider as a device installs it, the game activity, the game's calls on
 * the two bridges, and what the device and the player do: services and jobs run, the permission
 * dialog answers, screenshots, a browser, taps and typing in the top window.
 */
package com.meltevia.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.startup.InitializationProvider;

import com.google.gson.Gson;
import com.meltevia.Plugin.UnityPluginClass;
import com.meltevia.sdk.AbsSDKActivity;
import com.meltevia.sdk.NativeInterface;
import com.meltevia.standin.AbstractServer;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
    /** The app's services that run, as the system runs them. */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();
    /** One worker a JobIntentService: the system hands it its work one piece at a time. */
    private static final Map<String, ExecutorService> JOB_WORKERS = new LinkedHashMap<>();

    /** Android's permissions of protection level normal (granted at install) that apps here ask for. */
    private static final List<String> NORMAL_PERMISSIONS = Arrays.asList(Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);

    private ShadowActivity.PermissionsRequest answered;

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
     * Mounts the device's external storage, grants the manifest's normal permissions as at install,
     * installs a browser and the content providers (the media store among them) and launches the
     * game activity.
     */
    public GameHost launch() throws Exception {
        for (ServiceController<? extends Service> running : SERVICES.values()) {
            running.destroy();
        }
        SERVICES.clear();
        JOB_WORKERS.clear();
        Application app = RuntimeEnvironment.getApplication();
        // A device names the app's process after its package when the manifest names none.
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageManager packages = app.getPackageManager();
        for (String permission : packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (NORMAL_PERMISSIONS.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(packages).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : new String[]{"http", "https", "market"}) {
            links.addDataScheme(scheme);
        }
        shadowOf(packages).addIntentFilterForActivity(browser, links);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.meltevia.demo.androidx-startup");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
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
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            runMainThread();
        }
    }

    /**
     * Runs the main thread's messages that are due one at a time, and the device's part after each.
     */
    private static void runMainThread() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!main.isIdle()) {
            main.runOneTask();
            runDevice();
        }
        runDevice();
    }

    /**
     * What the system does with what the app asked of it: activities, services and jobs.
     */
    private static void runDevice() {
        runStartedActivities();
        runServices();
        runJobs();
    }

    /**
     * Stops the services the app stopped and starts those it started: created once, then
     * onStartCommand for each start. A service runs, as the activity manager reports, from when its
     * start is taken, since creating it runs the main thread.
     */
    private static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while (true) {
            if ((intent = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> running = SERVICES.remove(intent.getComponent().getClassName());
                if (running != null) {
                    reportServices();
                    running.destroy();
                }
                continue;
            }
            if ((intent = shadowOf(app).getNextStartedService()) == null) {
                return;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> running = SERVICES.get(name);
            if (running == null) {
                try {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
                } catch (ClassNotFoundException e) {
                    System.out.println("device <- service " + name);
                    continue;
                }
                SERVICES.put(name, running);
                reportServices();
                running.create();
            }
            // Android gives each start of a service its own startId, counting up per service; here
            // startId is the number of services now running and flags are always 0.
            running.withIntent(intent).startCommand(0, SERVICES.size());
        }
    }

    private static void reportServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : SERVICES.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            info.started = true;
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /**
     * Runs the work enqueued for the app's JobIntentServices: the service is created and its
     * onHandleWork gets the work on a background thread, one piece after another.
     */
    private static void runJobs() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            Class<?> type;
            try {
                type = Class.forName(job.getService().getClassName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!JobIntentService.class.isAssignableFrom(type)) {
                continue;
            }
            scheduler.cancel(job.getId());
            final Service service = Robolectric.setupService(type.asSubclass(Service.class));
            JOB_WORKERS.computeIfAbsent(type.getName(), name -> Executors.newSingleThreadExecutor(work -> {
                Thread thread = new Thread(work, name);
                thread.setDaemon(true);
                return thread;
            })).submit(() -> {
                try {
                    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    // onHandleWork gets a new empty Intent here, not the Intent that was enqueued,
                    // which is what a device would hand to the service.
                    handle.invoke(service, new Intent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(service::onDestroy);
            });
        }
    }

    /**
     * Runs the activities of this app that were started; prints and keeps the intents for other apps.
     */
    private static void runStartedActivities() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = null;
            try {
                type = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // another app's
            }
            if (type == null) {
                STARTED.add(next);
                System.out.println("device <- " + next.getAction() + " " + next.getData());
            } else {
                LAUNCHED.add(Robolectric.buildActivity(type, next).setup().get());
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
     * One call of the game, "native method args" or "unity method args", or of the player and the
     * device: "click id", "touch id", "text id value", "allow", "deny", "screenshot path",
     * "played minutes" or "wait ms"; the arguments separated by tabs.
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
            case "text":
                ((TextView) find(args.get(0))).setText(args.get(1));
                break;
            case "allow":
            case "deny":
                answerPermissions(head[0].equals("allow"));
                break;
            case "screenshot":
                ContentValues image = new ContentValues();
                image.put(MediaStore.Images.Media.DATA, args.get(0));
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                break;
            case "played":
                server.played(Road7AntiAddictSDK.getInstance().getAntiUserInfo().getChannelUserId(), Integer.parseInt(args.get(0)));
                break;
            case "wait":
                waitMs(Long.parseLong(args.get(0)));
                return;
            default:
                throw new IllegalArgumentException("unknown call: " + line);
        }
        runMainThread();
    }

    /**
     * The player's answer in the system's permission dialog to the request pending there, given
     * back to the activity as the dialog's result.
     */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("no permission request pending");
        }
        answered = request;
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "permission dialog"));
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

    /**
     * A finger's tap: into the view's window at the middle of the view, so that the view or a
     * parent that handles touches gets it.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
