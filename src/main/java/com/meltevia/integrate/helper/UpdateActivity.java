/*
 * Builds an UpdateManager dialog from the intent's extras and hands it DownloadServer's shared
 * callback.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Offers the update the init answer announced: confirm downloads and installs it, cancel (when the
 * update may be skipped) goes on with init.
 */
public class UpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "type" extra the type is 0; missing path or file name extras arrive as null.
        int type = getIntent().getIntExtra("type", 0);
        String updatePath = getIntent().getStringExtra("updatePath");
        String fileName = getIntent().getStringExtra("fileName");
        new UpdateManager(this).showUpdateView(type, updatePath, fileName, DownloadServer.callBack);
    }
}
