/*
 * Sends debug and error lines to LogUtils under Constants.LOGTAG.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_base.utils.StringUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.interfaces.ILogger;

/**
 * RData's log, under the SDK's debug switch.
 */
public class Logger implements ILogger {

    @Override
    public void debug(String format, Object... args) {
        // Formatting runs only when arguments are given, so a bare message such as "onCreate" is
        // logged exactly as written.
        LogUtils.d(Constants.LOGTAG, args.length == 0 ? format : StringUtils.formatString(format, args));
    }

    @Override
    public void error(String message) {
        LogUtils.e(Constants.LOGTAG, message);
    }
}
