/*
 * Sends blocking HTTP requests and returns the response body as a string. doGetRequest appends
 * URL-encoded params to the query string and opens an HTTPS connection. doRequest POSTs a
 * form-encoded body built by setParams and addCommonParam, applies headers through setHeader and
 * reads the reply through getBytesByInputStream. A non-200 reply yields null for GET but an
 * HttpException for POST. All I/O runs on the calling thread.
 */
package com.renlara.sdk.common.utils_base.net;

import com.renlara.sdk.common.utils_base.exception.HttpException;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求工具类，get请求/post请求 发送参数/header
 *
 */
public class GetDataImpl {

    /**
     * Applied only by doRequest, together with READ_TIMEOUT; doGetRequest sets neither.
     */
    public static final int CONN_TIMEOUT = 3000;// 3s

    public static final int READ_TIMEOUT = 30000;// 30s

    private static final String NET_TAG = "NetWorkLog";

    private GetDataImpl() {
        throw new IllegalStateException("Utility class");
    }


    /**
     * 通过Get方式获取HTTP服务器数据
     *
     * @param strUrl 资源地址
     * @param params 请求参数
     */
    public static String doGetRequest(String strUrl, Map<String, Object> params) throws IOException {


        StringBuilder requestUrl = new StringBuilder(strUrl);
        requestUrl.append('?');
        // 处理请求参数
        for (String key : params.keySet()) {
            requestUrl.append(key).append('=');
            requestUrl.append(URLEncoder.encode(String.valueOf(params.get(key)), "utf-8"));
            requestUrl.append('&');
        }
        // Drops the trailing '&'; with an empty map it drops the '?' instead, leaving the original
        // URL.
        requestUrl.deleteCharAt(requestUrl.length() - 1);
        strUrl = requestUrl.toString();

        LogUtils.print();
        LogUtils.d(NET_TAG, String.format("RequestUrl：%s", strUrl));
        LogUtils.d(NET_TAG, String.format("RequestMethod：%s", "GET"));

        URL url = new URL(strUrl);
        // The cast requires an https URL; a plain http connection is not an HttpsURLConnection and
        // the cast throws.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // 设置请求方法为GET
        connection.setRequestMethod("GET");
        // 打开读属性
        connection.setDoInput(true);

        // getResponseCode sends the request; any status other than 200, including other 2xx codes,
        // returns null.
        final int httpCode = connection.getResponseCode();
        if (httpCode != HttpURLConnection.HTTP_OK) {
            LogUtils.e(NET_TAG, String.format("doGetRequest Error. code = %s", connection.getResponseCode()));
            return null;
        }

        // Uses the platform default charset, and readLine strips line breaks, so a multi-line body
        // comes back joined without newlines.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream()));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        reader.close();
        connection.disconnect();

        final String ret = result.toString();

        LogUtils.json(NET_TAG, ret);
        return ret;
    }

    /**
     * 通过POST方式提交请求数据
     *
     * @param strUrl 资源地址
     * @param params 请求参数
     */
    public static String doRequest(String strUrl, Map<String, Object> params) throws IOException {
        // Delegates with a null header map, so only the form body is sent.
        return doRequest(strUrl, params, null);
    }

    /**
     * 通过POST方式提交请求数据
     *
     * @param strUrl 资源地址
     * @param params 请求参数
     */
    public static String doRequest(String strUrl, Map<String, Object> params, Map<String, String> header) throws IOException {

        URL url = new URL(strUrl);
        LogUtils.d(NET_TAG, String.format("RequestUrl：%s", url));
        LogUtils.d(NET_TAG, String.format("RequestMethod：%s", "POST"));
        // Casting to HttpURLConnection accepts both http and https URLs.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        //设置请求编码方式
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        // 连接超时
        connection.setConnectTimeout(CONN_TIMEOUT);
        // 读取超时 --服务器响应比较慢，增大时间
        connection.setReadTimeout(READ_TIMEOUT);

        // Headers must be set before setParams opens the output stream, because request properties
        // cannot be changed once the connection is made.
        setHeader(connection, header);

        setParams(connection, params);

        // Any status other than 200 becomes an HttpException that carries the status code;
        // BaseNetTask reads that code into its failure report.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new HttpException(connection.getResponseCode(), "请确认网络是否正常");
        }

        InputStream inputStream = connection.getInputStream();
        if (inputStream == null) {
            LogUtils.e(NET_TAG, "没有输入流========");
            throw new HttpException(1000, "没有输入流");
        }

        byte[] data = getBytesByInputStream(inputStream);
        inputStream.close();

        // 将返回的输入流转换成字符串
        connection.disconnect();
        // Decoded with the platform default charset.
        String result = new String(data);

        LogUtils.json(NET_TAG, result);
        return result;
    }

    private static void setHeader(HttpURLConnection connection, Map<String, String> header) {
        // A null or empty map skips both the headers and their logging.
        if (header == null || header.size() <= 0) {
            return;
        }
        for (String key : header.keySet()) {
            connection.setRequestProperty(key, header.get(key));
        }

        print(header, "Header");
    }

    private static void setParams(HttpURLConnection connection, Map<String, Object> params) throws IOException {
        String toPost;
        // With null or empty params an empty map is encoded, so a POST with an empty body is still
        // written; only non-empty params are logged.
        if (params == null || params.size() <= 0) {
            Map<String, Object> unParams = new HashMap<>();
            unParams = Collections.unmodifiableMap(unParams);
            toPost = addCommonParam(unParams);
        } else {
            print(params, "Body");
            toPost = addCommonParam(params);
        }
        OutputStream outStream = connection.getOutputStream();
        // 将请求参数写入到连接中
        outStream.write(toPost.getBytes());
        // 将请求参数输出到服务器
        outStream.flush();
        // 关闭流，释放资源
        outStream.close();
    }

    private static void print(Map<String, ?> map, String prefix) {
        LogUtils.d(NET_TAG, String.format("---------%s Start-------", prefix));
        for (String key : map.keySet()) {
            Object value = map.get(key);
            // String values are shown in quotes so they can be told apart from numbers and other
            // types in the log.
            if (value instanceof String) {
                LogUtils.print(NET_TAG, key, "\"" + value + "\"");
            } else {
                LogUtils.print(NET_TAG, key, String.valueOf(value));
            }
        }
        LogUtils.d(NET_TAG, String.format("---------%s End-------", prefix));
    }

    /**
     * 处理请求参数
     *
     * @param params 请求参数
     */
    private static String addCommonParam(Map<String, Object> params) {
        // Logs the raw params as JSON before encoding.
        LogUtils.json(NET_TAG, JsonUtils.toJson(params));
        try {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                Object param = params.get(key);
                // Null values are skipped together with their key: {a=1, b=null, c="x&y"} encodes
                // as "a=1&c=x%26y", in the map's iteration order.
                if (null != param) {
                    // Adds '&' only once something has been written, so the body never starts with
                    // a separator.
                    if (!sb.toString().equals("")) {
                        sb.append("&");
                    }
                    sb.append(key);
                    sb.append("=");
                    sb.append(URLEncoder.encode(param.toString(), "utf-8"));
                }
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(NET_TAG, e.getMessage());
        }

        // Reached only if UTF-8 encoding throws, giving an empty body.
        return "";
    }

    /**
     * 将输入流读取为字节数组
     *
     * @param inStream 输入流
     * @return 字节数组，读取失败时为 null
     */
    private static byte[] getBytesByInputStream(InputStream inStream) {
        byte[] bytes = null;
        BufferedInputStream bufferedInput = new BufferedInputStream(inStream);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(baos);
        byte[] buffer = new byte[1024 * 8];
        int length = 0;
        try {
            // Copies the stream in 8 KB chunks until read signals end of stream.
            while ((length = bufferedInput.read(buffer)) > 0) {
                bufferedOutput.write(buffer, 0, length);
            }
            // The flush pushes bytes still held in the BufferedOutputStream into baos; without it,
            // toByteArray could miss the last chunk.
            bufferedOutput.flush();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            LogUtils.e(NET_TAG, e.getMessage());
        } finally {
            try {
                bufferedOutput.close();
            } catch (IOException e) {
                LogUtils.e(NET_TAG, e.getMessage());
            }
            try {
                bufferedInput.close();
            } catch (IOException e) {
                LogUtils.e(NET_TAG, e.getMessage());
            }
        }
        return bytes;
    }
}
