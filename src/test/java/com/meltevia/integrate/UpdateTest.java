/*
 * Checks the update offer made at init. Init against app 1002 launches UpdateActivity. Its cancel
 * button lets init finish and closes the activity. Its confirm button downloads the package in
 * parts and starts an install intent for it. A separate test checks that version strings compare
 * part by part as numbers.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltevia.host.GameHost;
import com.meltevia.integrate.helper.DownloadServer;
import com.meltevia.integrate.helper.UpdateActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * App 1002 of the stand-in server offers version 9.9.9, which may be skipped (update way 3).
 */
public class UpdateTest extends GameTest {

    /**
     * This points doInitSDK at the host's local port with app 1002, the app that has a newer
     * version to offer.
     */
    private static final String INIT = "native\tdoInitSDK\thttp://127.0.0.1:" + GameHost.PORT + "/\t1002\t2001";

    private void offered() throws Exception {
        play(INIT);
        // The update screen is launched asynchronously, so the test polls for up to 10 s for a
        // launched activity before checking its type.
        assertTrue(GameHost.waitFor(() -> !GameHost.LAUNCHED.isEmpty(), 10000));
        assertTrue(GameHost.LAUNCHED.get(0) instanceof UpdateActivity);
    }

    @Test
    public void cancellingTheUpdateFinishesItsActivityAndInitSucceeds() throws Exception {
        offered();
        play("touch\tlogout_back_cancel");
        expectNative("initFinish ");
        // Cancelling also finishes the update activity, not only the init.
        assertTrue(GameHost.LAUNCHED.get(0).isFinishing());
    }

    @Test
    public void versionsCompareByTheNumberInEachPart() {
        // 1.10.0 is newer than 1.9.0 because 10 > 9 as numbers, even though "10" sorts before "9"
        // as text; equal versions are not newer.
        assertTrue(DownloadServer.isNewerVersion("1.10.0", "1.9.0"));
        assertFalse(DownloadServer.isNewerVersion("1.9.0", "1.10.0"));
        assertFalse(DownloadServer.isNewerVersion("1.0.0", "1.0.0"));
    }

    /** Each part of 1025 bytes ends where a read of 1024 leaves one byte; the device shows speeds as "1,5". */
    @Test
    @Config(qualifiers = "de-rDE")
    public void confirmingDownloadsTheFileInFivePartsAndStartsTheInstall() throws Exception {
        offered();
        play("touch\tlogout_back_config");
        assertTrue(GameHost.waitFor(() -> !GameHost.STARTED.isEmpty(), 15000));
        Intent install = GameHost.STARTED.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // 5125 bytes is five parts of 1025, and byte i must hold i % 251, so a part written at the
        // wrong offset, dropped or written twice fails the loop.
        assertEquals(5125, apk.length);
        for (int i = 0; i < apk.length; i++) {
            assertEquals((byte) (i % 251), apk[i]);
        }
        // This counts every request the download made to the package path, so an added retry or a
        // lost part changes the count of six.
        assertEquals(6, GameHost.server().requests().stream().filter(p -> p.equals("/download/game.apk")).count());
    }
}
