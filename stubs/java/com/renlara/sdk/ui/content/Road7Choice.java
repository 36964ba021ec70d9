/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a page of its own where the
 * player answers yes (road7_btn_yes) or no (road7_btn_no).
 */
package com.renlara.sdk.ui.content;

import android.app.Activity;
import android.view.View;

import com.renlara.sdk.common.utils_ui.ResourceUtil;
import com.renlara.sdk.ui.base.SDKDialogContent;

public abstract class Road7Choice extends SDKDialogContent {

    private final String layout;
    private View yes;
    private View no;

    protected Road7Choice(Activity activity, String layout) {
        super(activity);
        this.layout = layout;
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(activity, layout);
    }

    @Override
    protected void initView() {
        yes = clickable("road7_btn_yes");
        no = clickable("road7_btn_no");
    }

    @Override
    protected void onTouchClick(View view) {
        if (view == yes || view == no) {
            onChoice(view == yes);
        }
    }

    protected abstract void onChoice(boolean yes);
}
