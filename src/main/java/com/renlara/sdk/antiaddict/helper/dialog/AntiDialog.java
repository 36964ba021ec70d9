/*
 * Shows a full-screen dialog that cannot be cancelled, with a title and message supplied by the
 * caller and one confirm button whose click goes to the registered IShowActiveDialogCallback.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.sdk.common.utils_ui.ResourceUtil;

public class AntiDialog extends Dialog {

    private final String title;
    private final String content;
    private IShowActiveDialogCallback showActiveDialogCallback;

    public AntiDialog(Activity activity, String title, String content) {
        // The theme is looked up by name at runtime, so the app's resources must define a style
        // named Dialog_Fullscreen_Anti.
        super(activity, ResourceUtil.getStyleId(activity, "Dialog_Fullscreen_Anti"));
        this.title = title;
        this.content = content;
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback showActiveDialogCallback) {
        this.showActiveDialogCallback = showActiveDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are also found by resource name, so the layout anti_view must contain title_anti,
        // content_anti and btn_confirm_anti.
        setContentView(ResourceUtil.getLayoutId(getContext(), "anti_view"));

        TextView tv_title = findViewById(ResourceUtil.getId(getContext(), "title_anti"));
        TextView tv_content = findViewById(ResourceUtil.getId(getContext(), "content_anti"));
        Button btn_confirm = findViewById(ResourceUtil.getId(getContext(), "btn_confirm_anti"));

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setShowActiveDialogCallback must be
                // called before confirm can be pressed; the dialog does not dismiss itself here.
                showActiveDialogCallback.confirm();
            }
        });

        tv_title.setText(title);
        tv_content.setText(content);

        // With cancelling off, back presses and outside touches leave the dialog open, so closing
        // it is up to the confirm callback.
        setCancelable(false);
    }
}
