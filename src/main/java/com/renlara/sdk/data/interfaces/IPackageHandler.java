/*
 * init comes before the sends. sendPackage with only a context acts on state the handler holds,
 * and the other two pass on events.
 */
package com.renlara.sdk.data.interfaces;

import android.content.Context;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

/**
 * One way events leave the device: request, cache or heartbeat.
 */
public interface IPackageHandler {
    void init(RDataConfig rDataConfig);

    void sendPackage(Context context);

    void sendPackage(Context context, RDataEvent rDataEvent);

    void sendPackage(Context context, ArrayList<RDataEvent> rDataEvents);
}
