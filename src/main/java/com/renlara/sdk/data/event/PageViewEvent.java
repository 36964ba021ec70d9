/*
 * Builds a page-view record whose event name and description come from a PageBean rather than an
 * EventBean. It adds no fields of its own beyond those of BaseDataEvent.
 */
package com.renlara.sdk.data.event;

import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 页面事件
 */
public class PageViewEvent extends BaseDataEvent {
    private static final String EVENT_TYPE = "PageViewEvent";

    public PageViewEvent(EventSource eventSource, PageBean pageBean, Map<String, Object> eventExtra) {
        // With no role, the base class keeps the zone and role ids as empty strings.
        this(eventSource, pageBean, null, eventExtra);
    }

    public PageViewEvent(EventSource eventSource, PageBean pageBean, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        super(eventSource.getSource(), pageBean.getName(), pageBean.getDescribe(), roleInfo, eventExtra);
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Object> fieldToMap() {
        // Makes the same serialize-and-parse calls on the same object that transform already made,
        // so merging this map adds no new keys.
        return JsonUtils.string2Map(JsonUtils.toJson(this));
    }
}
