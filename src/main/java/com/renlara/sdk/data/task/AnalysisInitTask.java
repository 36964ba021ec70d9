/*
 * Builds the signed request for the log server's init endpoint; the answer, a list of EventSwitch
 * entries, is passed to the callback.
 */
package com.renlara.sdk.data.task;

import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.config.Constants;

import java.util.List;
import java.util.Map;

/**
 * Asks the log server which events it takes.
 */
public class AnalysisInitTask extends AnalysisBaseNetTask<List<EventSwitch>> {

    public AnalysisInitTask(int logId, IBaseCallBack<List<EventSwitch>> callBack) {
        super(logId, callBack);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        // logId is added after mergeMap's shared params and before sign, so the signature covers
        // it.
        params.put("logId", logId);
        sign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.BASE_URL + "logcenter/init";
    }
}
