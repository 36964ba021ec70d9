/*
 * Controls the static RDataFactory.heartBeatResume flag. init and sendPackage(context) set it to
 * true, and ActivityHandler.onPause sets it back to false, so a pause followed by a resume turns
 * it off and on again. Event sends are passed to the request handler unchanged.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;

import java.util.ArrayList;

/**
 * The heartbeat's switch: events flow while the game is in the foreground.
 */
public class HeartBeatHandler implements IPackageHandler {

    @Override
    public void init(RDataConfig rDataConfig) {
        RDataFactory.heartBeatResume = true;
    }

    /**
     * Resumes the heartbeat when the game comes back.
     */
    @Override
    public void sendPackage(Context context) {
        RDataFactory.heartBeatResume = true;
    }

    @Override
    public void sendPackage(Context context, RDataEvent rDataEvent) {
        RDataFactory.getRequestEventHandler().sendPackage(context, rDataEvent);
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> rDataEvents) {
        RDataFactory.getRequestEventHandler().sendPackage(context, rDataEvents);
    }
}
