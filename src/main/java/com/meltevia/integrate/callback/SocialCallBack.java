/*
 * Reports a share's success code, or its failure code and message.
 */
package com.meltevia.integrate.callback;

public interface SocialCallBack {
    void socialSuccess(int code);
    void socialFail(int errorCode, String errorMsg);
}
