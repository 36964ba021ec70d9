/*
 * Immutable settings for the data SDK, plus one lazily filled ChannelInfo. The handlers read
 * logId, area and context from it during their init. getChannelInfo is synchronized, so callers
 * that arrive together on first use ask the supplier only once.
 */
package com.renlara.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.interfaces.IChannelInfoSupplier;

/**
 * RData's settings: the log service id and key, its area, and where the channel info comes from.
 */
public class RDataConfig {
    private final Context context;
    private final boolean debug;
    private final int logId;
    private final String appKey;
    private final Area area;
    private final IChannelInfoSupplier channelInfoSupplier;
    /**
     * Stays null until getChannelInfo gets a non-null answer; a null answer leaves it null, so the
     * supplier is asked again on the next call.
     */
    private ChannelInfo channelInfo;

    public RDataConfig(Context context, boolean debug, int logId, String appKey, Area area, IChannelInfoSupplier channelInfoSupplier) {
        this.context = context;
        this.debug = debug;
        this.logId = logId;
        this.appKey = appKey;
        this.area = area;
        this.channelInfoSupplier = channelInfoSupplier;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getLogId() {
        return logId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Area getArea() {
        return area;
    }

    /**
     * Asks the supplier once; later calls, and changes such as the third user id, keep that object.
     */
    public synchronized ChannelInfo getChannelInfo() {
        if (channelInfo == null && channelInfoSupplier != null) {
            channelInfo = channelInfoSupplier.get();
        }
        return channelInfo;
    }

    public boolean isValid() {
        // Area, debug and the supplier are not checked, so a null supplier passes, while logId 0
        // or a null or empty appKey fails.
        return context != null && logId > 0 && !TextUtils.isEmpty(appKey);
    }

    public boolean initState() {
        return isValid();
    }
}
