/*
 * Declares static hooks that take a Context plus a login result, role data, payment parameters or
 * a method code; every body is empty, so each call returns at once.
 */
package com.meltevia.integrate.helper;

import android.content.Context;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

public class UploadServer {

    public static void init(Context context) {
    }

    public static void login(Context context, LoginResult result) {
    }

    public static void enterGame(Context context, SubmitExtraDataParams params) {
    }

    public static void pay(Context context, PayParams payParams) {
    }

    public static void upload(Context context, int method, String sCode) {
    }
}
