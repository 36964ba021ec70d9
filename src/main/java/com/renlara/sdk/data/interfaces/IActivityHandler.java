/*
 * The contract ActivityHandler fulfils: init with the config before anything else, then single or
 * batched events, then one call per activity lifecycle step.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

/**
 * Takes RData's events and the game activity's lifecycle to the package handlers.
 */
public interface IActivityHandler {
    void init(RDataConfig config);

    void trackEvent(RDataEvent event);

    void trackEvent(ArrayList<RDataEvent> events);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
