/*
 * No setters or constructor, so a plain new instance has a null name and a null describe.
 */
package com.renlara.sdk.data.bean;

/**
 * A page of the game.
 */
public class PageBean {
    private String name;
    private String describe;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
