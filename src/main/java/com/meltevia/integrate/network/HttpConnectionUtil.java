package com.meltevia.integrate.network;

import android.content.Context;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.util.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpConnectionUtil {

    /**
     * Milliseconds, applied to every connection in both paths.
     */
    private static final int CONN_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 30000;

    public enum HttpMethod{
        GET,
        POST
    }

    /**
     * onComplete receives the whole body and onFault the exception message, which can be null.
     * Both run on the worker thread, not the UI thread.
     */
    public interface HttpConnectionCallback{
        void onComplete(String response);
        void onFault(String errorMsg);
    }

    /**
     * 异步连接请求
     */
    public static void asyncConnect(final Context context,
                                    final String url,
                                    final Map<String, Object> params,
                                    final HttpMethod method,
                                    final HttpConnectionCallback callback){
        // The callback is invoked on this new thread, so callers must switch threads before
        // touching views.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This is a substring match anywhere in the URL, not a check of the scheme alone.
                if(url.contains("https://")){
                    syncHttpsConnect(context, url, params, method, callback);
                }else{
                    syncConnect(context, url, params, method, callback);
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * http连接请求
     */
    private static void syncConnect(Context context, String url, Map<String, Object> params, HttpMethod method, HttpConnectionCallback callback) {
        try {
            URL httpUrl;
            HttpURLConnection conn;
            BufferedReader reader = null;
            if (method == HttpMethod.POST) {
                httpUrl = new URL(url);
                conn = (HttpURLConnection)httpUrl.openConnection();
                conn.setConnectTimeout(CONN_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setUseCaches(false);
                // Each header is looked up twice, once to test for null and once to set it; a
                // missing value leaves the header out.
                if (setHeader(context, "sdkVersion") != null) {
                    conn.setRequestProperty("sdkVersion", setHeader(context, "sdkVersion"));
                }
                if (setHeader(context, "sdkAbstractVersion") != null) {
                    conn.setRequestProperty("sdkAbstractVersion", setHeader(context, "sdkAbstractVersion"));
                }
                // Sent on every POST, whatever setHeader returned.
                conn.setRequestProperty("absdeviceheader", DeviceUtil.getImei());
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Redirects are not followed, so the body of a redirect response is what reaches
                // onComplete.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                conn.connect();
                // The body is written after connect(); for example, params {id=7, name=a&b} become
                // id=7&name=a%26b.
                PrintWriter os = new PrintWriter(conn.getOutputStream());
                String content = getRequest(params);
                os.print(content);
                os.flush();
                os.close();
            }else {
                // GET sends no custom headers, and with empty params the URL ends in a bare "?".
                httpUrl = new URL(url + "?" + getRequest(params));
                conn = (HttpURLConnection)httpUrl.openConnection();
                conn.setConnectTimeout(CONN_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setUseCaches(false);
            }

            InputStream responseInputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(responseInputStream));
            String lines;
            String response = "";
            // readLine drops line terminators, so a multi-line body arrives joined into one line.
            while ((lines = reader.readLine()) != null) {
                response += lines;
            }
            responseInputStream.close();
            reader.close();
            conn.disconnect();
            callback.onComplete(response);
        }catch (Exception e){
            // Any failure, including an HTTP error status that makes getInputStream throw, is
            // reported through onFault.
            e.printStackTrace();
            callback.onFault(e.getMessage());
        }
    }

    /**
     * Returns null when MelteviaSDK.getData or its lookup throws NullPointerException, and callers
     * treat null as no header.
     */
    private static String setHeader(Context context, String value){
        String ret = null;
        try{
            ret = MelteviaSDK.getData(context).getValue(value);
        }catch(NullPointerException e){

        }
        return ret;
    }

    /**
     * https连接请求
     */
    private static void syncHttpsConnect(Context context, String url, Map<String, Object> params, HttpMethod method, HttpConnectionCallback callback) {
        try {
            URL httpUrl;
            HttpsURLConnection conn;
            BufferedReader reader;
            if (method == HttpMethod.POST) {
                httpUrl = new URL(url);
                conn = (HttpsURLConnection)httpUrl.openConnection();
                conn.setConnectTimeout(CONN_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setUseCaches(false);
                if (setHeader(context, "sdkVersion") != null) {
                    conn.setRequestProperty("sdkVersion", setHeader(context, "sdkVersion"));
                }
                if (setHeader(context, "sdkAbstractVersion") != null) {
                    conn.setRequestProperty("sdkAbstractVersion", setHeader(context, "sdkAbstractVersion"));
                }
                conn.setRequestProperty("absdeviceheader", DeviceUtil.getImei());
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setInstanceFollowRedirects(false);
                // The verifier only delegates to the platform default, so hostname checks behave
                // as they would without it.
                conn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                conn.connect();
                PrintWriter os = new PrintWriter(conn.getOutputStream());
                // Unlike the HTTP path, this body builder also logs the encoded content through
                // LogUtils.d.
                String content = getPostRequest(params);
                os.print(content);
                os.flush();
                os.close();
            }else {
                // Keys are dropped and each value becomes a path segment in map iteration order,
                // so values 1 and "x y" give url/1/x+y. Empty params leave a trailing slash.
                httpUrl = new URL(url + "/" + getGetRequest(params));
                conn = (HttpsURLConnection)httpUrl.openConnection();
                conn.setConnectTimeout(CONN_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setUseCaches(false);
            }

            InputStream responseInputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(responseInputStream));
            String lines;
            StringBuilder response = new StringBuilder();
            while ((lines = reader.readLine()) != null) {
                response.append(lines);
            }
            responseInputStream.close();
            reader.close();
            conn.disconnect();
            callback.onComplete(response.toString());
        }catch (Exception e){
            e.printStackTrace();
            callback.onFault(e.getMessage());
        }
    }


    /**
     * 设置传递post请求参数
     */
    private static String getPostRequest(Map<String, Object> params){
        // Joins key=value pairs with &, skipping null values; only values are UTF-8 URL-encoded,
        // and keys are used as given.
        String postContent = "";
        try{
            Set<String> keySet = params.keySet();
            for(String key:keySet){
                Object value = params.get(key);
                if(value != null){
                    if(!postContent.equals("")){
                        postContent += "&";
                    }
                    postContent += key + "=" + URLEncoder.encode(value.toString(), "utf-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unsupported, the pairs built so far are returned.
            e.printStackTrace();
        }
        LogUtils.d(postContent);
        return postContent;
    }

    /**
     * 设置传递请求参数（值按utf-8编码）
     */
    private static String getRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Same format as getPostRequest but without logging. It throws the encoding exception
        // instead of catching it, so the caller's catch handles it.
        String Content = "";
        Set<String> keySet = params.keySet();
        for(String key:keySet){
            Object value = params.get(key);
            if(value != null){
                if(!Content.equals("")){
                    Content += "&";
                }
                Content += key + "=" + URLEncoder.encode(value.toString(), "utf-8");
            }
        }
        return Content;
    }

    /**
     * 设置传递get请求参数
     */
    private static String getGetRequest(Map<String, Object> params){
        // The first non-null value goes in without a separator and later ones get a leading "/",
        // decided by whether the buffer is still empty.
        StringBuffer sb = new StringBuffer();
        try {
                for (String key : params.keySet()){
                    Object value = params.get(key);
                    if(value!=null){
                            sb.append(sb.toString().equals( "") ?
                                    URLEncoder.encode(value.toString(), "utf-8"):("/"+ URLEncoder.encode( value.toString(), "utf-8")));
                    }
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the segments built so far are returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
