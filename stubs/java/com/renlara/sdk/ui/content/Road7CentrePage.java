/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): its personal centre page.
 * Switch signs the account out and tells the platform's init callback; verify opens the
 * verification page (answers 0 once verified); a telephone typed in road7_phone is bound with
 * road7_btn_phone (answers 3); close answers 1.
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.utils_ui.ResourceUtil;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.task.account.AccountTaskManager;
import com.renlara.sdk.interfaces.IOpenPersonalCenterCallBack;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.ui.base.SDKDialogContent;

public class Road7CentrePage extends SDKDialogContent {

    private final IOpenPersonalCenterCallBack callBack;
    private View switchAccount;
    private View verify;
    private View bindPhone;
    private View close;
    private TextView phone;

    public Road7CentrePage(Activity activity, IOpenPersonalCenterCallBack callBack) {
        super(activity);
        this.callBack = callBack;
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(activity, "road7_centre");
    }

    @Override
    protected void initView() {
        switchAccount = clickable("road7_btn_switch");
        verify = clickable("road7_btn_verify");
        bindPhone = clickable("road7_btn_phone");
        close = clickable("road7_btn_no");
        phone = findViewById(ResourceUtil.getId(activity, "road7_phone"));
    }

    @Override
    protected void onTouchClick(View view) {
        if (view == switchAccount) {
            dismiss();
            AccountManager.INSTANCE.setLoginInfo(null);
            Road7Platform.getInstance().getInitCallBack().doSwitch();
        } else if (view == verify) {
            jumpToDialog(new Road7VerifyPage(activity, new VerifyCallback() {
                @Override
                public void finish(int age) {
                    callBack.onSuccess(0);
                }

                @Override
                public void fail(int code, String message) {
                    callBack.onSuccess(1);
                }
            }));
        } else if (view == bindPhone) {
            dismiss();
            AccountTaskManager.bindPhone(activity, phone.getText().toString());
            callBack.onSuccess(3);
        } else if (view == close) {
            dismiss();
            callBack.onSuccess(1);
        }
    }
}
