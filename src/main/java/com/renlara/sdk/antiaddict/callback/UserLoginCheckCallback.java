/*
 * Single-method callback that reports whether a user may log in.
 */
package com.renlara.sdk.antiaddict.callback;

public interface UserLoginCheckCallback {
    void canLogin(final boolean canLogin);
}
