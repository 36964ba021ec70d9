/*
 * Uploads a batch of cached events. getParams sends the log id, a fresh timestamp and the JSON
 * array string from QueryEventData, signed, to the batch endpoint. Unlike the single upload it
 * does not call mergeMap, because each cached record already holds the device fields.
 */
package com.renlara.sdk.data.task;

import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.StringUtils;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:批量上传事件
 */
public class AnalysisBatchesUploadTask extends AnalysisBaseNetTask<Object> {
    private final QueryEventData eventData;

    public AnalysisBatchesUploadTask(int logId, QueryEventData eventData, IBaseCallBack<Object> callBack) {
        super(logId, callBack);
        this.eventData = eventData;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("clientStamp", System.currentTimeMillis());
        // The JSON array string built by DBUtils.queryDataWithLimit from the stored rows.
        params.put("data", eventData.getJsonStr());
        RDataFactory.getLogger().debug(StringUtils.formatString("send cache package param is %s",eventData.getJsonStr()));
        // Signed last so the signature covers all three fields.
        sign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.BASE_URL + "logcenter/batchupload";
    }
}
