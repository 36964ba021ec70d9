package com.renlara.sdk.data.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 埋点信息
 */
public class EventBean implements Serializable {
    private final String name;// 埋点名称
    private final String describe;// 埋点描述
    /**
     * -1 marks an event with no node. The two-argument constructor passes it, and ProcessEvent
     * copies it as the process node.
     */
    private int node = -1;

    /**
     * 埋点信息构造方法
     *
     * @param name     埋点名称
     * @param describe 埋点描述
     */
    public EventBean(@NonNull String name, @NonNull String describe) {
        this(name, describe, -1);
    }

    /**
     * 埋点信息构造方法
     *
     * @param name     埋点名称
     * @param describe 埋点描述
     * @param node     节点参数
     */
    public EventBean(String name, String describe, int node) {
        this.name = name;
        this.describe = describe;
        this.node = node;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public int getNode() {
        return node;
    }
}
