/*
 * Counts how many activities in the application are currently started and turns changes in that
 * count into foreground and background events. attachContext registers a lifecycle listener whose
 * onActivityStarted increments the count and whose onActivityStopped decrements it. When the count
 * leaves zero, the heartbeat service is started through AntiHolder. When it returns to zero, the
 * service is stopped. The other callbacks only log.
 */
package com.renlara.sdk.antiaddict.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.antiaddict.service.AntiHolder;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.common.utils_base.exception.Road7Exception;

public final class ForegroundProvider {

    private static ForegroundProvider instance;

    private ForegroundProvider() {
    }

    /**
     * Number of activities between onActivityStarted and onActivityStopped; every listener
     * attachContext registers shares it, so attachContext should be called once.
     */
    private int count = 0;

    public static ForegroundProvider getInstance() {
        if (instance == null) {
            instance = new ForegroundProvider();
        }
        return instance;
    }

    public int getCount() {
        return count;
    }

    public final void attachContext(Application application) {
        if (application == null) {
            // A null application throws Road7Exception, because otherwise no start or stop of the
            // service would ever happen.
            throw new Road7Exception("registerActivityLifecycleCallbacks error !");
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AntiLog.d(activity + "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AntiLog.d(activity + "onActivityStarted");
                /**
                 * user from background to foregrounded , count == 0;
                 */
                if (count == 0) {
                    // Checking before incrementing means only the first started activity starts
                    // the service, not every activity opened on top of it.
                    AntiLog.d(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    AntiHolder.startService(activity);
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AntiLog.d(activity + "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AntiLog.d(activity + "onActivityPaused");
            }

            @Override
            public void onActivityStopped(final Activity activity) {
                AntiLog.d(activity + "onActivityStopped");
                count--;
                // Example: A starts (0 to 1, service started), B opens over it (1 to 2), A stops
                // (2 to 1), B stops (1 to 0, service stopped); moving between activities never
                // restarts the service.
                if (count == 0) {
                    AntiLog.d(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    AntiHolder.stopService(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                AntiLog.d(activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AntiLog.d(activity + "onActivityDestroyed");

            }
        });
    }
}
