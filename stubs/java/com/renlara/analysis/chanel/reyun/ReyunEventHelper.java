/*
 * Stand-in for the Reyun ad-attribution SDK (an ad service, not rebuilt): it logs each event with
 * its values (see AttributionLog).
 */
package com.renlara.analysis.chanel.reyun;

import com.renlara.analysis.chanel.AttributionLog;

public class ReyunEventHelper extends AttributionLog {

    public ReyunEventHelper(String appId, String channelId) {
        super("ReyunEventHelper", "appId=" + appId + ", " + "channelId=" + channelId);
    }
}
