/*
 * Reads a properties file from the app's assets through the context held by ApplicationCache,
 * loads it as UTF-8 text and returns every key and value as a JSON object string. If the read
 * fails, the error is logged and whatever was loaded, often nothing, is returned, so callers get
 * "{}" rather than an exception.
 */
package com.renlara.sdk.common.utils_business;

import android.content.Context;

import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_base.utils.IOUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取properties文件。
 *
 */
public class ReadProperties {
    /**
     * 获取Properties文件的所有属性。
     *
     * @param properties_path 文件路径
     * @return Properties文件转换成Json类型的内容
     */
    public static String getProperties(String properties_path) {
        Properties properties = new Properties();
        Context context = ApplicationCache.getInstance().getApplicationContext();
        BufferedReader bufferedReader = null;
        ByteArrayInputStream arrayInputStream = null;
        try {
            // This reader uses the platform default charset, and the text is then re-encoded as
            // UTF-8 below so that Properties.load reads it with the same charset it was written
            // in.
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open
                    (properties_path));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder propertiesData = new StringBuilder();
            String line;
            // readLine drops line endings, so each line is rejoined with "\n" to keep the
            // one-entry-per-line parsing that Properties relies on.
            while ((line = bufferedReader.readLine()) != null) {
                propertiesData.append(line);
                propertiesData.append("\n");
            }
            bufferedReader.close();
            arrayInputStream = new ByteArrayInputStream
                    (propertiesData.toString().getBytes("UTF-8"));
            properties.load(new InputStreamReader(arrayInputStream, "UTF-8"));
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        } finally {
            IOUtils.close(bufferedReader);
        }
        JSONObject jsonObject = new JSONObject();
        for (Object s : properties.keySet()) {
            try {
                // Keys come from keySet, so a value is normally present, and a key repeated in the
                // file keeps only its last value.
                jsonObject.put(s.toString(), properties.getProperty(s.toString(), ""));
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
            }
        }
        return jsonObject.toString();
    }
}
