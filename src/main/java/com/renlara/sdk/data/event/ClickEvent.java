/*
 * Builds a click record for reporting. The page name and description come from a PageBean and sit
 * beside the event name and description, which the base class takes from an EventBean. fieldToMap
 * serializes the whole object to JSON and parses it back to a map, which BaseDataEvent.transform
 * merges over its own map.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 点击事件
 */
public class ClickEvent extends BaseDataEvent {
    private static final String EVENT_TYPE = "Click";

    private String pageName;                // 页面名称
    private String pageDescribe;            // 页面描述

    public ClickEvent(EventSource eventSource, PageBean pageBean, EventBean eventBean, Map<String, Object> eventExtra) {
        // Passes a null role, so the base class keeps gameZoneId and roleId at their empty-string
        // defaults.
        this(eventSource, pageBean, eventBean, null, eventExtra);
    }

    public ClickEvent(EventSource eventSource, PageBean pageBean, EventBean eventBean, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        // eventSource, pageBean and eventBean are dereferenced at once, so a null for any of them
        // throws NullPointerException here.
        super(eventSource.getSource(), eventBean.getName(), eventBean.getDescribe(), roleInfo, eventExtra);
        this.pageName = pageBean.getName();
        this.pageDescribe = pageBean.getDescribe();
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtils.string2Map(JsonUtils.toJson(this));
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * A page name changed after construction reaches the report only if it is set before transform
     * runs.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }

    public void setPageDescribe(String pageDescribe) {
        this.pageDescribe = pageDescribe;
    }
}
