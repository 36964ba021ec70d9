/*
 * Generic envelope for server answers, where R is the type of the data part.
 */
package com.renlara.sdk.common.utils_base.net.base;

import com.renlara.sdk.common.utils_base.net.constant.ErrCode;

/**
 * The server's envelope: {"code":200,"message":"...","data":...}.
 */
public class BaseResponse<R> {
    private int code;
    private String message;
    private R data;

    public boolean isSuccess() {
        // Only an exact match with ErrCode.SUCCESS counts as success; every other code is a
        // failure.
        return code == ErrCode.SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public R getData() {
        return data;
    }

    public void setData(R data) {
        this.data = data;
    }
}
