/*
 * debug takes a format with arguments; error takes a finished message.
 */
package com.renlara.sdk.data.interfaces;

public interface ILogger {
    void debug(String format, Object... args);

    void error(String message);
}
