/*
 * Builds signatures. genCode turns a parameter map into a key-sorted "k=v&k=v" string with null
 * values dropped, and encryptMD5 hashes text to lower-case hex. sortCode delegates to genCode, so
 * both give identical strings for the same map.
 */
package com.renlara.sdk.common.utils_base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signing helpers: MD5 and the parameter string that is signed.
 */
public class CryptogramUtil {

    private CryptogramUtil() {
    }

    /**
     * @return the MD5 of the UTF-8 text as 32 lower-case hex digits
     */
    public static String encryptMD5(String text) {
        try {
            // An MD5 digest is always 16 bytes, so the result is always 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each byte into 0 to 255, so byte -1 prints as "ff" and
                // 10 as "0a", always two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The params sorted by key as "k1=v1&amp;k2=v2"; null values are left out.
     */
    public static String genCode(Map<String, Object> params) {
        StringBuilder code = new StringBuilder();
        // Copying into a TreeMap sorts keys in String order, so {b=2, a=1, c=null} gives
        // "a=1&b=2"; an empty map gives "", and a null key is rejected by the TreeMap.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The '&' goes only between written pairs, so a skipped null value never leaves a
            // doubled or trailing separator.
            if (code.length() > 0) {
                code.append('&');
            }
            code.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return code.toString();
    }

    public static String sortCode(Map<String, Object> params) {
        return genCode(params);
    }
}
