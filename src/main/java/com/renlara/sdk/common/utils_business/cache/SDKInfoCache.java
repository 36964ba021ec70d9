/*
 * Loads the encoded road7_config.properties asset once per process, decodes it line by line into
 * Properties, and publishes every entry both into a static string map and into BaseCache.
 * getDefault builds the single instance, whose constructor runs parseConfig, readFile and decrypt
 * in turn, then setConfig. Because setConfig writes through BaseCache.getInstance, BaseCache.init
 * must run first or construction throws Road7Exception.
 */
package com.renlara.sdk.common.utils_business.cache;

import android.content.Context;
import android.text.TextUtils;

import com.renlara.sdk.common.utils_base.utils.IOUtils;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * title:Config单例文件读取缓存
 */

public class SDKInfoCache {
    /**
     * Loaded files cached by path. A failed read is not stored, so a later call retries it.
     */
    private final ConcurrentHashMap<String, Properties> mFileStrings;
    private final Context mAppContext;
    private static SDKInfoCache sLoader;
    private static final String SDK_CONFIG_FILE = "road7_config.properties";

    /**
     * Static, so later setConfig calls overwrite keys here but never remove them.
     */
    private static final HashMap<String, String> mConfigs= new HashMap<>();

    private SDKInfoCache(Context context) {
        mFileStrings = new ConcurrentHashMap<>();
        mAppContext = context;
        setConfig(parseConfig(SDK_CONFIG_FILE));
    }


    public static synchronized void getDefault(Context context) {

        if (sLoader != null) {
            return;
        }
        synchronized (SDKInfoCache.class) {
            if (sLoader == null) {
                sLoader = new SDKInfoCache(context.getApplicationContext());
            }
        }

    }

    public String get(String key) {
        return mConfigs.get(key);
    }

    public void setConfig(HashMap<String, String> map) {
        mConfigs.putAll(map);
        LogUtils.d(SDK_CONFIG_FILE + "配置信息");
        LogUtils.json(JsonUtils.toJson(map));
        for (String key : map.keySet()) {
            LogUtils.print(key,get(key));
            // Each entry is also copied into BaseCache so that its typed getters can read it.
            BaseCache.getInstance().put(key,get(key));
        }
    }


    private HashMap<String, String> parseConfig(String path) {
        HashMap<String, String> config = new HashMap<>();

        Properties properties = readFile(path);
        if (properties != null) {
            LogUtils.d(properties);
            for (Object s : properties.keySet()) {
                config.put(s.toString(),properties.getProperty(s.toString()));
            }
        }

        return config;
    }

    /**
     * Returns null for an empty path or on any IOException, which parseConfig turns into an empty
     * map.
     */
    private synchronized Properties readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Properties properties = mFileStrings.get(path);
        if (properties != null) {
            return properties;
        }
        properties = new Properties();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(mAppContext.getAssets().open
                    (path));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder propertiesData = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each raw line is decoded before it is rejoined with "\n", so the decoded text
                // must itself be in properties syntax.
                String plaintext = decrypt(line);
                propertiesData.append(plaintext);
                propertiesData.append("\n");
            }
            bufferedReader.close();
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream
                    (propertiesData.toString().getBytes());
            // load(InputStream) reads the bytes as ISO 8859-1, while getBytes() above encodes them
            // with the platform default charset.
            properties.load(arrayInputStream);
            mFileStrings.put(path, properties);
            return properties;
        } catch (IOException e) {
            LogUtils.e(e.toString());
            return null;
        } finally {
            IOUtils.close(bufferedReader);
        }
    }

    private String decrypt(String ciphertext) {
        try {
            //把密文转化为字节数组
            byte[] array = ciphertext.getBytes("gbk");

            //新建明文数组
            byte[] mingwen = new byte[array.length / 3];

            //解密
            for (int i = 0; i < mingwen.length; i++) {

                //藏头
                byte a = (byte) (array[3 * i] - 'A');
                byte b = (byte) (array[3 * i + 1] - 'A');
                //抽尾
                int n = array[3 * i + 2] - 'A';

                //还原c和d
                byte c = (byte) (n / 2);

                // The (byte) casts wrap every intermediate value modulo 256, so out-of-range sums
                // never fail but fold back into a byte.
                byte d = (byte) (b - c - 1);

                //还原
                byte yuanshi = (byte) (a - c + d * 16);


                //异或
                mingwen[i] = (byte) (yuanshi ^ 15);
            }

            //把明文字节数组变为明文字符串
            return new String(mingwen, "gbk");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e.getMessage()) ;
            // An unsupported charset yields an empty string, so that line adds only a blank line
            // to the loaded text.
            return "";
        }
    }
}
