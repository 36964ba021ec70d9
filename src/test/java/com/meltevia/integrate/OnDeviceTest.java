package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.meltevia.host.GameHost;
import com.meltevia.host.MediaStoreProvider;
import com.meltevia.integrate.floatview.FloatView;
import com.meltevia.sdk.ShadowSDKJNI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OnDeviceTest extends GameTest {

    private static final String CAMERA = "{\"requestCode\":7,\"permissionList\":[\"" + Manifest.permission.CAMERA + "\"]}";

    private static FloatView floatView() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatBallShowsMovesDocksHidesToTheEdgeOpensTheCentreAndCloses() throws Exception {
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        play("native\topenPersonalCenter\t", "native\tdoSetFloatVisible\ttrue");
        FloatView ball = floatView();
        assertEquals(View.VISIBLE, ball.getVisibility());

        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 150);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(150 - ball.getHeight() / 2, params.y);
        touch(ball, MotionEvent.ACTION_UP, 2000, 150);
        assertEquals("let go on the right half, it docks right", host.activity.getResources().getDisplayMetrics().widthPixels, params.x);
        GameHost.waitMs(2100);
        assertEquals(View.VISIBLE, ball.findViewById(host.activity.getResources().getIdentifier("img_hide_right", "id", host.activity.getPackageName())).getVisibility());

        ShadowSDKJNI.RECEIVED.clear();
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(0, params.x);
        expectNative("openPersonalCenterCallback {\"type\":0,\"errorCode\":1,\"errorMsg\":\"account no change\"}");

        play("unity\tdoSetFloatVisible\t0");
        assertEquals(View.GONE, ball.getVisibility());
        host.controller.pause().stop().destroy();
        GameHost.waitMs(20);
        assertEquals(null, floatView());
    }

    @Test
    public void permissionsAreCheckedAskedAndAnsweredForTheirRequestCode() throws Exception {
        play("native\tcheckPermission\t" + CAMERA);
        String denied = "{\"requestCode\":7,\"permissions\":{\"android.permission.CAMERA\":0}}";
        assertEquals(denied, new JSONObject(expectNativeStart("CheckPermissionCallBack")).getString("errorMsg"));

        play("native\trequestPermission\t" + CAMERA);
        assertEquals(7, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        assertFalse(ShadowSDKJNI.RECEIVED.stream().anyMatch(m -> m.startsWith("AskPermissionCallBack")));
        host.activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(denied, new JSONObject(expectNativeStart("AskPermissionCallBack")).getString("errorMsg"));

        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        play("unity\trequestPermission\t8\t" + Manifest.permission.CAMERA);
        assertEquals("{\"requestCode\":8,\"permissions\":{\"android.permission.CAMERA\":1}}", expectUnity("SDKManager AskPermissionCallBack"));

        ShadowSDKJNI.RECEIVED.clear();
        play("native\tcheckPermission\t{\"requestCode\":9}");
        GameHost.waitMs(100);
        assertTrue("no list, no answer", ShadowSDKJNI.RECEIVED.isEmpty());

        play("native\topenPermissionsSetting\t" + CAMERA);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host.activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void screenshotListenerAnswersNewScreenshotsOnlyUntilStopped() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        play("native\tdoInitSDK");
        expectNative("initFinish ");
        play("native\tstartScreenShotListen");
        addImage("/sdcard/DCIM/Camera/IMG_1.jpg");
        addImage("/sdcard/Pictures/Screenshots/Screenshot_2.png");
        expectNative("getScreenShotPathCallBack /sdcard/Pictures/Screenshots/Screenshot_2.png");
        assertEquals(1, ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("getScreenShotPathCallBack")).count());

        play("unity\tstopScreenShotListen");
        addImage("/sdcard/Pictures/Screenshots/Screenshot_3.png");
        GameHost.waitMs(200);
        assertEquals(1, ShadowSDKJNI.RECEIVED.stream().filter(m -> m.startsWith("getScreenShotPathCallBack")).count());
    }

    private void addImage(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        host.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        GameHost.waitMs(20);
    }

    @Test
    public void gamePhotoIsCopiedToPicturesOrRefusedWhenUnreadable() throws Exception {
        File photo = new File(host.activity.getCacheDir(), "shot.png");
        Files.write(photo.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        play("native\tsaveGamePhotoToAlbum\t" + photo.getPath());
        JSONObject saved = new JSONObject(expectNativeStart("savePhotoCallback"));
        assertTrue(saved.getBoolean("result"));
        assertTrue(saved.getString("photoPath").endsWith("Pictures/shot.png"));
        assertEquals("png", new String(Files.readAllBytes(new File(saved.getString("photoPath")).toPath()), StandardCharsets.UTF_8));

        play("unity\tsaveGamePhotoToAlbum\t/no/such/photo.png");
        assertEquals("{\"result\":false,\"photoPath\":\"/no/such/photo.png\"}", expectUnity("SDKManager savePhotoCallback"));
    }
}
