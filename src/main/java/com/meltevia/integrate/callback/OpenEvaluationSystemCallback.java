/*
 * Reports the outcome of opening evaluation as a code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenEvaluationSystemCallback {
    void openEvaluationSystemBack(int errorCode, String errorMsg);
}
