/*
 * Builds a process-step record. The event name and description come from an EventBean, and the
 * bean's node number becomes processNode. processGroup starts null and is filled only through its
 * setter.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 流程事件
 */
public class ProcessEvent extends BaseDataEvent {
    private static final String EVENT_TYPE = "Process";
    private String processGroup;    // 流程分组
    private int processNode;    //流程节点

    public ProcessEvent(EventSource eventSource, EventBean eventBean, Map<String, Object> eventExtra) {
        this(eventSource, eventBean, null, eventExtra);
    }

    public ProcessEvent(EventSource eventSource, EventBean eventBean, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        // An EventBean made with the two-argument constructor has node -1, so processNode is -1
        // unless a caller sets it.
        super(eventSource.getSource(), eventBean.getName(), eventBean.getDescribe(), roleInfo, eventExtra);
        this.processNode = eventBean.getNode();
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Object> fieldToMap() {
        // Serializing this object is how processGroup and processNode join the map that transform
        // reports.
        return JsonUtils.string2Map(JsonUtils.toJson(this));
    }

    public String getProcessGroup() {
        return processGroup;
    }

    /**
     * The group appears in the reported map only if it is set before transform is called.
     */
    public void setProcessGroup(String processGroup) {
        this.processGroup = processGroup;
    }

    public int getProcessNode() {
        return processNode;
    }

    public void setProcessNode(int processNode) {
        this.processNode = processNode;
    }
}
