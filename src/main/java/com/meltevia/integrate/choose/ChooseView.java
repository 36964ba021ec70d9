/*
 * Shows a dialog without a title, holding a single ListView whose rows come from a ChooseAdapter
 * driven by the caller's ChooseListener. Build it with create, set its listener, then show it.
 */
package com.meltevia.integrate.choose;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;

/**
 * A dialog with one list whose items a ChooseListener fills.
 */
public class ChooseView extends Dialog {

    private final ChooseAdapter adapter;
    private final ListView listView;

    private ChooseView(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter = new ChooseAdapter(context, this);
        listView = new ListView(context);
        setContentView(listView);
    }

    public static ChooseView create(Context context) {
        return new ChooseView(context);
    }

    public void setChooseListener(ChooseListener listener) {
        // The listener is given to the adapter before the adapter is attached, so the list's first
        // query already finds it.
        adapter.setListener(listener);
        listView.setAdapter(adapter);
    }

    public void setItemClickEnable(boolean enable) {
        adapter.setItemClickEnable(enable);
    }
}
