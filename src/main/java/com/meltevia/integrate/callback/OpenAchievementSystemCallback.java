/*
 * Reports the outcome of opening achievements as type, code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenAchievementSystemCallback {
    void openAchievementSystemBack(int type, int errorCode, String errorMsg);
}
