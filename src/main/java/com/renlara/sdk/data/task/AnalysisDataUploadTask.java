/*
 * Uploads one event or keeps it for later. Before running, onPreExecute either lets the request
 * proceed or stores the signed parameters in the local database and cancels. After running, a
 * failed reply is stored too, except for "heart" events. An "abstract_entergame" event also saves
 * its value as heartbeat info and starts the heartbeat service.
 */
package com.renlara.sdk.data.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renlara.sdk.common.utils_base.net.base.BaseResponse;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.NetWorkUtil;
import com.renlara.sdk.common.utils_base.utils.StringUtils;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.HeartBeatJobIntentService;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.Map;

/**
 * @Description:常用数据上传协议
 */
public class AnalysisDataUploadTask extends AnalysisBaseNetTask<Object> {
    /**
     * Cast from the given Context, so callers must pass the Application object or the constructor
     * throws ClassCastException.
     */
    private final Application context;
    private final RDataEvent event;
    private final int isDebug;

    //实际上传的参数值
    private final String eventValue;

    public AnalysisDataUploadTask(Context context, int logId, RDataEvent event, int isDebug, IBaseCallBack<Object> callBack) {
        super(logId, callBack);
        this.context = (Application) context;
        this.event = event;
        this.isDebug = isDebug;
        // Formatted once here so the same string goes into the request, the debug log and the
        // heartbeat cache.
        this.eventValue = StringUtils.formatEventValue(this.event.getEventValue());
    }


    @Override
    public Map<String, Object> getParams() {
        // Starts from the common device fields so that a cached row holds them for a later batch
        // upload.
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        params.put("isDebug", isDebug);
        params.put("eventName", event.getEventName());
        params.put("eventValue", eventValue);
        sign(params);
        return params;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The request goes ahead only when a network is up and eventOn does not return 1;
        // otherwise execution falls through to caching.
        if (NetWorkUtil.isNetworkConnect() && RData.getDataInstance().eventOn(event) != 1) {
            if (NetWorkUtil.isNetworkConnect()) {
                if (event.getEventName().equals("abstract_entergame")) {
                    RDataFactory.getLogger().debug("abstract_entergame info is --> %s",eventValue);
                    // The service is started only if the preference write reports success.
                    if (SharePreferencesCache.putStringReturn("heartbeat_info", eventValue)) {
                        HeartBeatJobIntentService.enqueueWork(context, new Intent());
                    }
                }
            }
            return;
        }
        // 无网络时先缓存到数据库,取消本次请求
        DBUtils.getInstance(context).insertEvent(getParams());
        // Cancels the network call so the event is not both sent and cached.
        onCancelled();
    }

    @Override
    protected void onPostExecute(BaseResponse<Object> response) {
        super.onPostExecute(response);
        if (response != null && response.isSuccess()) {
            return;
        }
        // Heartbeat failures are not cached, while other failures, including a null response, are.
        // getParams calls mergeMap again, so the stored clientTime and clientStamp are those of
        // the failure, not of the event.
        if (event.getEventName() != null && !event.getEventName().equals("heart")) {
            DBUtils.getInstance(context).insertEvent(getParams());
        }
    }

    @Override
    public String getUrl() {
        return Constants.BASE_URL + "logcenter/dataupload";
    }

}
