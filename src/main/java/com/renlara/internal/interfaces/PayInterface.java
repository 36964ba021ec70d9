/*
 * Starts a channel payment for the given parameters from an Activity.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;

public interface PayInterface {
    void pay(Activity activity, PayParams param);
}
