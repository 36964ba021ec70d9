/*
 * Stand-in for the GDT (Guangdiantong) ad-attribution SDK (an ad service, not rebuilt): it logs each event with
 * its values (see AttributionLog).
 */
package com.renlara.analysis.chanel.gdt;

import com.renlara.analysis.chanel.AttributionLog;

public class GDTEventHelper extends AttributionLog {

    public GDTEventHelper(String userActionSetId, String appSecretKey) {
        super("GDTEventHelper", "userActionSetId=" + userActionSetId + ", " + "appSecretKey=" + appSecretKey);
    }
}
