/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a plain tips dialog whose
 * confirm runs the callback.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class TipsDialog {

    private TipsDialog() {
    }

    public static class TipsDialogBuilder {
        private final AlertDialog.Builder builder;

        public TipsDialogBuilder(Activity activity) {
            builder = new AlertDialog.Builder(activity).setCancelable(false);
        }

        public TipsDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public TipsDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public TipsDialogBuilder setConfirm(String text, final Runnable confirm) {
            builder.setPositiveButton(text, (dialog, which) -> confirm.run());
            return this;
        }

        /**
         * The platform counts down before confirm; this stand-in does not.
         */
        public TipsDialogBuilder setShowTime(int seconds) {
            return this;
        }

        public Dialog builder() {
            return builder.create();
        }
    }
}
