/*
 * Reports a banner ad's failed load with a message, its load and its showing.
 */
package com.meltevia.integrate.callback;

public interface BannerAdCallback {
    void onAdLoadFail(String msg);
    void onAdLoaded();
    void onAdShow();
}
