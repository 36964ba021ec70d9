/*
 * Holds the fields shared by every reported event and turns an event into an RDataEvent. The
 * constructor copies app, package, channel, version and user ids from the SDK's ChannelInfo when
 * the SDK reports that it is initialised. It also takes zone and role ids from an optional
 * IRoleInfo and stamps the trigger time. transform serializes the object, merges in the subclass's
 * fieldToMap result, drops the eventName key and wraps the rest with the name. Subclasses supply
 * the type string and the map of their own fields.
 */
package com.renlara.sdk.data.event.base;

import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 行为事件的基类
 */
public abstract class BaseDataEvent implements Serializable {

    private String appId;                      // 应用唯一标识
    /**
     * These three ids default to empty strings, so they are non-null when no ChannelInfo or role
     * is applied. The other id fields stay null in that case.
     */
    private String thirdUserId = "";            // 用户唯一标识
    private String gameZoneId = "";             // 区服唯一标识
    private String roleId = "";                 // 角色唯一标识
    private String channelId;                   // 渠道ID
    private String channelName;                 // 渠道名称
    private String childChannelId;              // 子渠道ID
    private String childChannelName;            // 子渠道名称
    private String childChannelIdNew;           // 新子渠道ID
    private String childChannelNameNew;         // 新子渠道名称
    private String sdkVersion;                  // SDK 版本
    private String sdkAbstractVersion;          // SDK 抽象层版本
    private String packageId;                   // 包ID

    /**
     * Set by calling the subclass's getEventType while fields are initialised, before the subclass
     * constructor body runs. getEventType must therefore not read subclass instance fields, which
     * are still unset at that point.
     */
    protected final String eventType = getEventType();// 事件大类型
    protected final String eventName;                   // 事件名称
    protected final String eventDescribe;               // 事件描述
    protected final int eventSource;                    // 事件来源类型
    protected long triggerTime;                         // 触发时间：时间戳，毫秒级别
    protected Map<String, Object> eventExtra;           // 事件附加数据

    protected BaseDataEvent(int eventSource, String eventName, String eventDescribe, IRoleInfo roleInfo, Map<String, Object> eventExtra) {
        // If the SDK is not initialised, or it has no ChannelInfo, the app and channel fields stay
        // null and thirdUserId keeps its empty default. The event is still built.
        if (RData.getDataInstance().initStatus()) {
            ChannelInfo info = RData.getDataInstance().getDataConfig().getChannelInfo();
            if (info != null) {
                appId = info.getAppId();
                packageId = info.getPackageId();
                channelId = info.getChannelId();
                channelName = info.getChannelName();
                childChannelId = info.getChildChannelId();
                childChannelName = info.getChildChannelName();
                childChannelIdNew = info.getChildChannelIdNew();
                childChannelNameNew = info.getChildChannelNameNew();
                sdkVersion = info.getSdkVersion();
                sdkAbstractVersion = info.getSdkAbstractVersion();
                thirdUserId = info.getThirdUserId();
            }
        }
        // A null roleInfo leaves gameZoneId and roleId as empty strings.
        if (roleInfo != null) {
            setGameZoneId(roleInfo.getGameZoneId());
            setRoleId(roleInfo.getRoleId());
        }
        this.eventSource = eventSource;
        this.eventName = eventName;
        this.eventDescribe = eventDescribe;
        // The caller's map is stored as given, with no copy taken.
        this.eventExtra = eventExtra;
        // The time is stamped at construction, not at transform, so a report sent later keeps the
        // moment of the event. setTriggerTime can replace it.
        triggerTime = System.currentTimeMillis();
    }

    /**
     * 将事件的字段合并为 Map 并封装为上报用的事件
     *
     * @return 上报事件，事件信息为空时返回 null
     */
    public final RDataEvent transform() {
        // Builds the base map by serializing this event to JSON and parsing it back.
        Map<String, Object> ret = JsonUtils.string2Map(JsonUtils.toJson(this));
        // An empty map is logged as an error and null is returned, so callers of transform must
        // handle null.
        if (ret.size() == 0) {
            LogUtils.e("埋点信息不能为空！");
            return null;
        }
        // Entries from the subclass's fieldToMap replace any entries with the same key.
        ret.putAll(fieldToMap());
        ret.remove("eventName"); // the name travels beside the value, not in it
        return new RDataEvent(eventName, ret);
    }

    // 获取事件大类型
    protected abstract String getEventType();

    // 将事件的字段转换为 Map
    protected abstract Map<String, Object> fieldToMap();

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    /**
     * The constructor also uses this setter to apply the zone id from roleInfo.
     */
    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public String getChildChannelName() {
        return childChannelName;
    }

    public void setChildChannelName(String childChannelName) {
        this.childChannelName = childChannelName;
    }

    public String getChildChannelIdNew() {
        return childChannelIdNew;
    }

    public void setChildChannelIdNew(String childChannelIdNew) {
        this.childChannelIdNew = childChannelIdNew;
    }

    public String getChildChannelNameNew() {
        return childChannelNameNew;
    }

    public void setChildChannelNameNew(String childChannelNameNew) {
        this.childChannelNameNew = childChannelNameNew;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkAbstractVersion() {
        return sdkAbstractVersion;
    }

    public void setSdkAbstractVersion(String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    /**
     * This replaces the construction-time stamp and takes effect only if it is called before
     * transform.
     */
    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public int getEventSource() {
        return eventSource;
    }

    public Map<String, Object> getEventExtra() {
        return eventExtra;
    }

    /**
     * Replaces the reference held, with no copy taken. The new map is what transform serializes.
     */
    public void setEventExtra(Map<String, Object> eventExtra) {
        this.eventExtra = eventExtra;
    }
}
