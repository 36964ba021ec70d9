/*
 * Payment-check callback type that the anti-addiction manager accepts from callers.
 */
package com.renlara.internal.interfaces;

import com.renlara.sdk.antiaddict.callback.PayCheckCallback;

public interface AntiAddictPayCallBack extends PayCheckCallback {
}
