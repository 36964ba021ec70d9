/*
 * RDataConfig calls get lazily and keeps the first non-null result.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.bean.ChannelInfo;

/**
 * Gives the channel info that events carry; asked once.
 */
public interface IChannelInfoSupplier {
    ChannelInfo get();
}
