/*
 * IOException subclass that carries an HTTP status code along with the message. Code that catches
 * IOException can still read the status through getCode.
 */
package com.renlara.sdk.common.utils_base.exception;

import java.io.IOException;

public class HttpException extends IOException {
    private final int code;
    /**
     * getMessage returns this stored value directly instead of the superclass message.
     */
    private final String mMessage;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
        mMessage = message;
    }

    /**
     * The same as the two-argument constructor, but it also keeps the underlying cause for the
     * stack trace.
     */
    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        mMessage = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
