/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): its real-name verification
 * page. The ID number typed in road7_id_number verifies when it is an 18-character resident ID
 * number with a real birth date in characters 7 to 14; close fails "not verified".
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;
import android.widget.TextView;

import com.renlara.sdk.common.utils_ui.ResourceUtil;
import com.renlara.sdk.function.account.task.account.AccountTaskManager;
import com.renlara.sdk.interfaces.VerifyCallback;

public class Road7VerifyPage extends Road7Choice {

    private final VerifyCallback callback;
    private TextView idNumber;

    public Road7VerifyPage(Activity activity, VerifyCallback callback) {
        super(activity, "road7_verify");
        this.callback = callback;
    }

    @Override
    protected void initView() {
        super.initView();
        idNumber = findViewById(ResourceUtil.getId(activity, "road7_id_number"));
    }

    @Override
    protected void onChoice(boolean yes) {
        dismiss();
        if (!yes) {
            callback.fail(-1, "not verified");
            return;
        }
        int age = AccountTaskManager.verify(activity, idNumber.getText().toString());
        if (age < 0) {
            callback.fail(-1, "invalid ID number");
        } else {
            callback.finish(age);
        }
    }
}
