/*
 * Shows a full-screen tip that cannot be cancelled and states the remaining play minutes. It has a
 * confirm button that goes to IShowActiveDialogCallback and a cancel button that only dismisses
 * the dialog. The cancel button is hidden when isRealName is true.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlara.sdk.common.utils_ui.ResourceUtil;

public class AntiTipsDialog extends Dialog {

    /**
     * Remaining play time in minutes, put into the message as-is; for example 30 appears as 30分钟.
     */
    private final int timeLeft;
    private final boolean isRealName;
    private IShowActiveDialogCallback showActiveDialogCallback;

    public AntiTipsDialog(Activity activity, int timeLeft, boolean isRealName) {
        super(activity, ResourceUtil.getStyleId(activity, "Dialog_Fullscreen_Anti"));
        this.timeLeft = timeLeft;
        this.isRealName = isRealName;

    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback showActiveDialogCallback) {
        this.showActiveDialogCallback = showActiveDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "anti_tips_view"));

        final String message = "根据《关于防止未成年人沉迷网络游戏的通知》，您当前剩余游戏时长为" + timeLeft + "分钟。请合理安排游戏时间，享受健康生活。";
        TextView messageTextView = findViewById(ResourceUtil.getId(getContext(), "content_anti"));
        messageTextView.setText(message);

        View view = findViewById(ResourceUtil.getId(getContext(), "btn_cancel_anti"));

        // When isRealName is true the cancel view is GONE, so with setCancelable(false) below, the
        // confirm callback is the only way the dialog can close.
        if (isRealName) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(ResourceUtil.getId(getContext(), "btn_confirm_anti")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read on click, so it must be set before the dialog is shown.
                showActiveDialogCallback.confirm();
            }
        });
        setCancelable(false);
    }
}
