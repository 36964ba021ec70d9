/*
 * Closes a stream or other Closeable without throwing.
 */
package com.renlara.sdk.common.utils_base.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // An IOException on close is only logged, and only when debug logging is on.
            LogUtils.e(e.getMessage());
        }
    }
}
