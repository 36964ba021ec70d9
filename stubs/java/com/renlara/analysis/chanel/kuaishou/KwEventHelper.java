/*
 * Stand-in for the Kuaishou ad-attribution SDK (an ad service, not rebuilt): it logs each event with
 * its values (see AttributionLog).
 */
package com.renlara.analysis.chanel.kuaishou;

import com.renlara.analysis.chanel.AttributionLog;

public class KwEventHelper extends AttributionLog {

    public KwEventHelper(String appId, String appName, String channel) {
        super("KwEventHelper", "appId=" + appId + ", " + "appName=" + appName + ", " + "channel=" + channel);
    }
}
