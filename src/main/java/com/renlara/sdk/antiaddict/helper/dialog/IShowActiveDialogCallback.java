/*
 * Single-method callback the anti-addiction dialogs invoke when confirm is pressed.
 */
package com.renlara.sdk.antiaddict.helper.dialog;

public interface IShowActiveDialogCallback {
    void confirm();
}
