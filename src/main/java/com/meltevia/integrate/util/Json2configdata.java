/*
 * Copies every top-level key of a JSON object into the given SDKConfigData as the value's string
 * form. Nested objects and arrays are stored as their JSON text. A parse error is printed, and the
 * config is returned with whatever entries were already added.
 */
package com.meltevia.integrate.util;

import android.text.TextUtils;

import com.meltevia.integrate.bean.SDKConfigData;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Json转换配置类
 */
public class Json2configdata {

    /**
     * 解析Json数据，并保存到ConfigData类中
     * @param json
     */
    public SDKConfigData parse(SDKConfigData config, String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object obj = jsonObject.get(key);
                // Values whose text is empty are skipped. For {"a":"","b":3}, only b is stored, as
                // "3". A JSON null has the text "null", so it is stored.
                if (!TextUtils.isEmpty(obj.toString())) {
                    config.put(key, obj.toString());
                }
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

}
