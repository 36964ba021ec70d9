/*
 * Tags startup process events with the StartUp2CreateRolesProcess group according to their source
 * and node.
 */
package com.meltevia.integrate.analysis.startup.event;

import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public final class StartUpProcessEvent extends ProcessEvent {
	private static final String PROCESS_GROUP = "StartUp2CreateRolesProcess";

    public StartUpProcessEvent(EventSource source, EventBean eventBean, Map<String, Object> map){
    	this(source, eventBean, null, map);
    }
    public StartUpProcessEvent(EventSource source, EventBean eventBean, IRoleInfo roleInfo, Map<String, Object> map) {
        super(source, eventBean, roleInfo, map);
        // && binds tighter than ||, so an SDK event always gets the group, and a non-SDK event
        // gets it only when its node is neither an init nor a login node; a non-SDK init node gets
        // no group here.
        if(source == EventSource.SDK
        		|| !StartUpProcessNode.isInitNode(eventBean.getNode()) && !StartUpProcessNode.isLoginNode(eventBean.getNode())) {
        	setProcessGroup(PROCESS_GROUP);
        }
    }

}
