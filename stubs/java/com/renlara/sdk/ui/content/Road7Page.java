/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): its sign-in pages are plain
 * pages that show the account and log it in again with one button.
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renlara.sdk.common.utils_ui.ResourceUtil;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.ui.base.SDKDialogContent;

public class Road7Page extends SDKDialogContent {

    private final UserInfo userInfo;
    private View button;

    protected Road7Page(Activity activity, UserInfo userInfo) {
        super(activity);
        this.userInfo = userInfo;
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(activity, "road7_page");
    }

    @Override
    protected void initView() {
        button = findViewById(ResourceUtil.getId(activity, "road7_btn_login"));
        button.setOnTouchListener(this);
        TextView account = findViewById(ResourceUtil.getId(activity, "road7_account"));
        account.setText(userInfo == null ? "" : userInfo.getUserName());
    }

    @Override
    protected void onTouchClick(View view) {
        if (view == button) {
            jumpToDialog(ProgressContent.newInstance(activity, userInfo));
        }
    }
}
