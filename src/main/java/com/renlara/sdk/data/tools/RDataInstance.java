/*
 * Holds the SDK state. initSDK keeps the config and hands it to the activity handler once.
 * trackEvent forwards events to that handler or queues them while the config is not ready. The
 * lifecycle methods pass the host's lifecycle calls through. eventOn reads the server switch list
 * filled by RequestEventHandler.init. Each call fetches the handler again from RDataFactory
 * instead of relying on the stored field.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;

import java.util.ArrayList;

public class RDataInstance {
    private RDataConfig dataConfig;
    private ArrayList<RDataEvent> rDataEvents;
    private IActivityHandler activityHandler;

    /**
     * Volatile so a thread calling initStatus() sees the write from initSDK; it is set only after
     * the handler's init returns.
     */
    private volatile boolean initStatus = false;

    public void initSDK(RDataConfig config) {

        // A second call is refused, even with a different config.
        if (initStatus) {
            RDataFactory.getLogger().error("RDataConfig already initialized");
            return;
        }

        if (config == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return;
        }
        // Stored before the validity check, so an invalid config is still kept and returned by
        // getDataConfig.
        dataConfig = config;


        if (!config.isValid()) {
            RDataFactory.getLogger().error("RDataConfig not initialized correctly");
            return;
        }

        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.init(config);

        // Not reached for a null or invalid config, so initSDK can be called again.
        initStatus = true;
    }


    public boolean initStatus() {
        return initStatus;
    }

    /**
     * Checks initState() rather than isValid(); while it is false, tracking queues events and
     * lifecycle calls do nothing.
     */
    private boolean checkConfig() {
        if (dataConfig == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return false;
        }

        if (!dataConfig.initState()) {
            RDataFactory.getLogger().error("RDataConfig not initialized correctly");
            return false;
        }

        return true;
    }

    public RDataConfig getDataConfig() {
        return dataConfig;
    }

    public void trackEvent(RDataEvent event) {
        if (checkConfig()) {
            if (event == null) {
                RDataFactory.getLogger().error("RDataEvent null");
            }
            activityHandler = RDataFactory.getActivityHandler();

            // On the first tracked call after the config is ready, queued events are sent together
            // with the new one, and the list is cleared for reuse. Example: three events queued
            // before init plus a fourth afterwards give one handler call with four events.
            if (rDataEvents != null && !rDataEvents.isEmpty()) {

                rDataEvents.add(event);
                activityHandler.trackEvent(rDataEvents);
                rDataEvents.clear();

            } else {
                // With nothing queued, the single-event overload is used.
                activityHandler.trackEvent(event);
            }
        } else {
            // 配置未就绪时先缓存事件
            if (rDataEvents == null) {
                rDataEvents = new ArrayList<>();
            }

            // The queue has no size cap, and it grows until the config becomes ready.
            rDataEvents.add(event);
        }

    }

    /**
     * Returns 0 only when a switch with the same name has isSwitch 0, and 2 otherwise, including
     * when the list is empty. Example: with switches {login:0}, "login" gives 0 and "pay" gives 2.
     */
    public int eventOn(RDataEvent rDataEvent) {
        if (RDataFactory.getEventSwitches().size() <= 0) {
            return 2;
        }
        for (EventSwitch event : RDataFactory.getEventSwitches()) {
            if (rDataEvent.getEventName().equals(event.getEventName())
                    && event.getIsSwitch() == 0) {
                return 0;
            }
        }

        return 2;
    }

    public void onCreate() {
        // Lifecycle calls made before the config is ready are dropped, not queued.
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onCreate();
    }


    public void onStart() {
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onStart();
    }


    public void onResume() {
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onResume();
    }


    public void onPause() {
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onPause();
    }


    public void onStop() {
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onStop();
    }


    public void onDestroy() {
        if (!checkConfig()) {
            return;
        }
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.onDestroy();
    }
}
