/*
 * Stand-in for the Toutiao ad-attribution SDK (an ad service, not rebuilt): it logs each event with
 * its values (see AttributionLog).
 */
package com.renlara.analysis.chanel.toutiao;

import com.renlara.analysis.chanel.AttributionLog;

public class ToutiaoEventHelper extends AttributionLog {

    public ToutiaoEventHelper(String appId, String channel) {
        super("ToutiaoEventHelper", "appId=" + appId + ", " + "channel=" + channel);
    }
}
