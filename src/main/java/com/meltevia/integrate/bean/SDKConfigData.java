/*
 * Keeps string settings by key in one map, which put fills and toJsonString renders.
 */
package com.meltevia.integrate.bean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK config: the manifest's meta-data, merged after init with the server's configInfo.
 * Every value is kept as a String.
 */
public class SDKConfigData {

    private final Map<String, String> values = new HashMap<>();

    /**
     * A later put under the same key replaces the earlier value, so whichever source is put last
     * wins.
     */
    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * @return the value, or null when the key is absent
     */
    public String getValue(String key) {
        return values.get(key);
    }

    /**
     * Tells an absent key apart from one stored with a null value, which getValue cannot do.
     */
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getClientAntiAddictionFlag() {
        return getValue("clientAntiAddictionFlag");
    }

    public String toJsonString() {
        // Backed by a HashMap, so the order of keys in the JSON text is not fixed.
        return new JSONObject(values).toString();
    }
}
