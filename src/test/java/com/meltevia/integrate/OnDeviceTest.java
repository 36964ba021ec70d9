/*
 * On-device features driven through both bridges: the floating ball's drag, docking, edge hiding
 * and teardown; permission checks and requests, answered per request code; the screenshot
 * listener; and copying a photo into Pictures. Touches go straight to the ball view, and the
 * permission dialog is answered with the played lines deny and allow.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.floatview.FloatView;
import com.meltevia.sdk.ShadowSDKJNI;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OnDeviceTest extends GameTest {

    /**
     * Request JSON for code 7 that asks only for the camera permission; used by requestPermission
     * and openPermissionsSetting.
     */
    private static final String CAMERA = "{\"requestCode\":7,\"permissionList\":[\"" + Manifest.permission.CAMERA + "\"]}";

    private static FloatView floatView() {
        // Searches every window root view the window manager knows for the FloatView; returns null
        // when none is attached.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a touch event at (x, y) with zero times and dispatches it directly to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatBallShowsMovesDocksHidesToTheEdgeOpensTheCentreAndCloses() throws Exception {
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        // The personal centre is opened and dismissed before the ball is made visible.
        play("native\topenPersonalCenter\t", "click\troad7_btn_no", "native\tdoSetFloatVisible\ttrue");
        FloatView ball = floatView();
        assertEquals(View.VISIBLE, ball.getVisibility());

        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 150);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Moving to y 150 centres the ball vertically on the finger, so its top is 150 minus half
        // its height.
        assertEquals(150 - ball.getHeight() / 2, params.y);
        touch(ball, MotionEvent.ACTION_UP, 2000, 150);
        assertEquals("let go on the right half, it docks right", host.activity.getResources().getDisplayMetrics().widthPixels, params.x);
        // After a little over two seconds docked, the ball shows its right-edge hide image.
        GameHost.waitMs(2100);
        assertEquals(View.VISIBLE, ball.findViewById(host.activity.getResources().getIdentifier("img_hide_right", "id", host.activity.getPackageName())).getVisibility());

        ShadowSDKJNI.RECEIVED.clear();
        // Touching the hidden image opens the personal centre, and dismissing it answers type 0
        // with errorCode 1.
        play("touch\timg_hide_right");
        assertTrue("a tap on the ball opens the personal centre", shown("road7_btn_no"));
        play("click\troad7_btn_no");
        expectNative("openPersonalCenterCallback {\"type\":0,\"errorCode\":1,\"errorMsg\":\"account no change\"}");

        play("unity\tdoSetFloatVisible\t0");
        assertEquals(View.GONE, ball.getVisibility());
        // Destroying the activity removes the ball's window, and 20 ms later no FloatView is
        // found.
        host.controller.pause().stop().destroy();
        GameHost.waitMs(20);
        assertEquals(null, floatView());
    }

    @Test
    public void permissionsAreCheckedAskedInTheDialogAndAnsweredForTheirRequestCode() throws Exception {
        play("native\tcheckPermission\t{\"requestCode\":7,\"permissionList\":[\"" + Manifest.permission.CAMERA + "\",\"" + Manifest.permission.INTERNET + "\"]}");
        // Each permission maps to 1 when held and 0 when not; here the camera is not held and
        // internet is.
        assertEquals("{\"requestCode\":7,\"permissions\":{\"android.permission.CAMERA\":0,\"android.permission.INTERNET\":1}}",
                new JSONObject(expectNativeStart("CheckPermissionCallBack")).getString("errorMsg"));

        play("native\trequestPermission\t" + CAMERA);
        // requestPermission answers only once the dialog is answered, so nothing has arrived yet.
        assertFalse("the dialog is up", ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith("AskPermissionCallBack")));
        play("deny");
        assertEquals("{\"requestCode\":7,\"permissions\":{\"android.permission.CAMERA\":0}}",
                new JSONObject(expectNativeStart("AskPermissionCallBack")).getString("errorMsg"));

        // Code 8 is allowed in the dialog. Code 9 asks for a camera permission that is already
        // held, so it is answered at once, as the second Unity message.
        play("unity\trequestPermission\t8\t" + Manifest.permission.CAMERA, "allow", "unity\trequestPermission\t9\t" + Manifest.permission.CAMERA);
        assertEquals("{\"requestCode\":8,\"permissions\":{\"android.permission.CAMERA\":1}}", expectUnity("SDKManager AskPermissionCallBack"));
        assertEquals("granted: answered at once", "SDKManager AskPermissionCallBack {\"requestCode\":9,\"permissions\":{\"android.permission.CAMERA\":1}}",
                UnityPlayer.SENT.get(1));

        ShadowSDKJNI.RECEIVED.clear();
        // With the list cleared first, any answer to this check without a permission list would
        // show up.
        play("native\tcheckPermission\t{\"requestCode\":9}");
        GameHost.waitMs(100);
        assertTrue("no list, no answer", ShadowSDKJNI.RECEIVED.isEmpty());

        play("native\topenPermissionsSetting\t" + CAMERA);
        // The last intent started is expected to open the app's details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, GameHost.STARTED.get(GameHost.STARTED.size() - 1).getAction());
    }

    @Test
    public void screenshotListenerAnswersNewScreenshotsOnlyUntilStopped() throws Exception {
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        // Only the second path, under Pictures/Screenshots, produces a callback; the camera photo
        // path gets none.
        play("native\tstartScreenShotListen", "screenshot\t/sdcard/DCIM/Camera/IMG_1.jpg", "screenshot\t/sdcard/Pictures/Screenshots/Screenshot_2.png");
        expectNative("getScreenShotPathCallBack /sdcard/Pictures/Screenshots/Screenshot_2.png");
        assertEquals(1, ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("getScreenShotPathCallBack")).count());

        // After stopping, a new screenshot plus a 200 ms wait leaves the count at one.
        play("unity\tstopScreenShotListen", "screenshot\t/sdcard/Pictures/Screenshots/Screenshot_3.png", "wait\t200");
        assertEquals(1, ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("getScreenShotPathCallBack")).count());
    }

    @Test
    public void gamePhotoIsCopiedToPicturesOrRefusedWhenUnreadable() throws Exception {
        File photo = new File(host.activity.getCacheDir(), "shot.png");
        // Writes the three bytes of "png" so that the copy's content can be compared.
        Files.write(photo.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        play("native\tsaveGamePhotoToAlbum\t" + photo.getPath());
        JSONObject saved = new JSONObject(expectNativeStart("savePhotoCallback"));
        assertTrue(saved.getBoolean("result"));
        // The copy lands under Pictures with the source file name and the same content.
        assertTrue(saved.getString("photoPath").endsWith("Pictures/shot.png"));
        assertEquals("png", new String(Files.readAllBytes(new File(saved.getString("photoPath")).toPath()), StandardCharsets.UTF_8));

        play("unity\tsaveGamePhotoToAlbum\t/no/such/photo.png");
        // An unreadable source answers result false and echoes the given path.
        assertEquals("{\"result\":false,\"photoPath\":\"/no/such/photo.png\"}", expectUnity("SDKManager savePhotoCallback"));
    }
}
