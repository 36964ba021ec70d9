/*
 * Holds one batch read from the cache; CacheDataHandler uploads jsonStr and, after success,
 * deletes each id in tagList, so the ids are what gets removed.
 */
package com.renlara.sdk.data.bean;

import java.util.ArrayList;

/**
 * Cached rows read together: their ids, and their values as one JSON array.
 */
public class QueryEventData {
    private final ArrayList<String> tagList;
    private final String jsonStr;

    public QueryEventData(ArrayList<String> tagList, String jsonStr) {
        this.tagList = tagList;
        this.jsonStr = jsonStr;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
