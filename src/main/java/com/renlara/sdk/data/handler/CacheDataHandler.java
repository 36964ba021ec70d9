/*
 * Drains the local event table in batches. Each call reads a batch from DBUtils and uploads it
 * with AnalysisBatchesUploadTask under the logId kept at init. On success it deletes those rows
 * and calls itself again, until a read comes back empty. A failed upload is only logged, and the
 * rows stay for the next call, which ActivityHandler makes on every onResume. The single-event and
 * list overloads skip the cache and go to the request handler.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;

import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.task.AnalysisBatchesUploadTask;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;

/**
 * Sends the events cached while the log server could not be reached, ten at a time.
 */
public class CacheDataHandler implements IPackageHandler {

    /**
     * Zero until init runs, so any upload started before then is given 0.
     */
    private int logId;

    @Override
    public void init(RDataConfig rDataConfig) {
        logId = rDataConfig.getLogId();
    }

    /**
     * Sends the oldest ten rows; once the server accepts them they are deleted and the next ten go.
     */
    @Override
    public void sendPackage(final Context context) {
        final QueryEventData data = DBUtils.getInstance(context).queryTenEventData();
        if (data == null || data.getTagList().isEmpty()) {
            return;
        }
        new AnalysisBatchesUploadTask(logId, data, new IBaseCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // For example, 25 cached rows read up to ten at a time go as uploads of 10, 10 and
                // 5; the fourth read finds nothing and ends the chain.
                for (String id : data.getTagList()) {
                    DBUtils.getInstance(context).deleteEventById(id);
                }
                sendPackage(context);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                RDataFactory.getLogger().error("batch upload failed: " + errorCode + " " + message);
            }
        }).execute();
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
