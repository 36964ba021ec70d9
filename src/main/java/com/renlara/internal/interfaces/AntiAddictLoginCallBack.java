/*
 * Login-check callback type that the anti-addiction manager accepts from callers.
 */
package com.renlara.internal.interfaces;

import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;

public interface AntiAddictLoginCallBack extends LoginCheckCallback {
}
