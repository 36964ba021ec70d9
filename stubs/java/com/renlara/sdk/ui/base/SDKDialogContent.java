/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a page of its sign-in flow,
 * shown in one host dialog; jumpToDialog puts the next page in the same dialog.
 */
package com.renlara.sdk.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.renlara.sdk.common.utils_ui.ResourceUtil;

public abstract class SDKDialogContent implements View.OnTouchListener {

    protected final Activity activity;
    private Dialog host;
    private View view;

    protected SDKDialogContent(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return the page's layout
     */
    protected abstract int createView();

    protected abstract void initView();

    protected void onCreate(View view) {
    }

    protected void onTouchClick(View view) {
    }

    public void show() {
        show(new Dialog(activity));
    }

    private void show(Dialog dialog) {
        host = dialog;
        view = LayoutInflater.from(activity).inflate(createView(), null);
        dialog.setContentView(view);
        initView();
        dialog.show();
        onCreate(view);
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * @return the page's view with that id name, whose clicks reach onTouchClick
     */
    protected View clickable(String idName) {
        View button = findViewById(ResourceUtil.getId(activity, idName));
        button.setOnClickListener(this::onTouchClick);
        return button;
    }

    public void jumpToDialog(SDKDialogContent next) {
        next.show(host);
    }

    public void dismiss() {
        host.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchClick(v);
        }
        return true;
    }
}
