/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): its bind-phone prompt after a
 * login answers at once with the telephone number given.
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;
import android.view.View;

import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.ResultCallBack;

public class Road7Prompt extends Road7Page {

    private final Object answer;
    private final ResultCallBack callBack;

    protected Road7Prompt(Activity activity, UserInfo userInfo, Object answer, ResultCallBack callBack) {
        super(activity, userInfo);
        this.answer = answer;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(View view) {
        callBack.onResult(answer, 0, "");
    }
}
