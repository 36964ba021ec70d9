/*
 * Reports whether submitting data succeeded, failed or was cancelled.
 */
package com.meltevia.integrate.callback;

public interface GameSubmitDataCallBack {
    void submitDataSuccess();
    void submitDataFail();
    void submitDataCancel();
}
