/*
 * Records the SDK's startup funnel as tracked events: fixed start and end events for init and
 * login, plus intermediate steps chosen by node number. Each event is wrapped in a
 * StartUpProcessEvent with source SDK and no extra map, then sent through
 * LogPoints.trackDataEvent. initProcess and loginProcess ignore any node that StartUpProcessNode
 * does not classify as an init or login node. Login start first clears the third-party user ID
 * held in RData's channel info.
 */
package com.meltevia.integrate.analysis.startup;

import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.startup.event.StartUpProcessEvent;
import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.tools.RDataInstance;

/**
 * 功能：SDK启动流程埋点记录
 * ------------------------------------
 */

public class SDKProcessEventHelper {

    /**
     * 初始化，初始化开始
     */
    public static void initStartProcess(){
        EventBean eventBean = new EventBean("init_start", "初始化开始", StartUpProcessNode.INIT_START);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.SDK, eventBean, null);
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 初始化，中间流程埋点
     * @param node
     */
    public static void initProcess(int node){
        // A node that isInitNode rejects is ignored, and no event is sent.
        if(StartUpProcessNode.isInitNode(node)){
            StartUpProcessEvent processEvent = getStartUpProcessEvent(node);
            LogPoints.trackDataEvent(processEvent);
        }
    }


    /**
     * 初始化，初始化结束
     */
    public static void initEndProcess(){
        EventBean eventBean = new EventBean("init_end", "初始化结束", StartUpProcessNode.INIT_END);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.SDK, eventBean, null);
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 登录，登录开始
     */
    public static void loginStartProcess(){
        // The user ID is cleared before login_start is tracked; this does nothing if RData has not
        // been set up yet (see setThirdUserId).
        setThirdUserId("");
        EventBean eventBean = new EventBean("login_start", "登录开始", StartUpProcessNode.LOGIN_START);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.SDK, eventBean, null);
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 登录，中间流程埋点
     * @param node
     */
    public static void loginProcess(int node){
        if(StartUpProcessNode.isLoginNode(node)){
            StartUpProcessEvent processEvent = getStartUpProcessEvent(node);
            LogPoints.trackDataEvent(processEvent);
        }
    }

    /**
     * 登录，登录结束
     */
    public static void loginEndProcess(){
        EventBean eventBean = new EventBean("login_end", "登录结束", StartUpProcessNode.LOGIN_END);
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.SDK, eventBean, null);
        LogPoints.trackDataEvent(processEvent);
    }

    private static StartUpProcessEvent getStartUpProcessEvent(int node){
        EventBean eventBean = null;
        // Maps each of the five middle-step nodes to a fixed event name and label, and stores the
        // node itself in the bean.
        switch (node){
            case StartUpProcessNode.INIT_THIRD_SDK:
                eventBean = new EventBean("init_third_sdk", "第三方sdk初始化", StartUpProcessNode.INIT_THIRD_SDK);
                break;
            case StartUpProcessNode.INIT_ABSTRACT:
                eventBean = new EventBean("init_abstract", "聚合层初始化", StartUpProcessNode.INIT_ABSTRACT);
                break;
            case StartUpProcessNode.INIT_SDK:
                eventBean = new EventBean("init_sdk", "SDK初始化", StartUpProcessNode.INIT_SDK);
                break;
            case StartUpProcessNode.LOGIN_ABSTRACT:
                eventBean = new EventBean("login_abstract", "聚合层登录", StartUpProcessNode.LOGIN_ABSTRACT);
                break;
            case StartUpProcessNode.LOGIN_SDK:
                eventBean = new EventBean("login_sdk", "SDK登录", StartUpProcessNode.LOGIN_SDK);
                break;
            default:
                break;
        }
        return new StartUpProcessEvent(EventSource.SDK, eventBean, null);
    }

    /**
     * 设置渠道信息中的第三方用户ID，登录开始前会先置空
     * @param thirdUserId
     */
    public static void setThirdUserId(String thirdUserId){
        // Walks from the RData instance to its config and then to the channel info, returning
        // quietly at the first null, so a call made before RData has all three has no effect.
        RDataInstance instance = RData.getDataInstance();
        if(instance == null) return;
        RDataConfig rDataConfig = instance.getDataConfig();
        if(rDataConfig == null) return;
        ChannelInfo channelInfo = rDataConfig.getChannelInfo();
        if(channelInfo == null) return;
        channelInfo.setThirdUserId(thirdUserId);
    }

}
