/*
 * Lists the hooks a channel gets from the host: Application-level calls (base context, init,
 * create, configuration change) and Activity-level calls named after the Android callbacks. The
 * Activity calls take the Activity as an argument, so one implementation can serve every Activity
 * that forwards to it. onNewIntent and onActivityResult receive only the Intent and the result
 * values, not the Activity.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The application and activity hooks a channel receives.
 */
public interface LifeCycleInterface {
    void applicationAttachBaseContext(Context baseContext);

    void applicationInit(Application application);

    void applicationOnCreate(Application application);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityAttachBaseContext(Context baseContext);

    void activityOnConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
