/*
 * Supplies the items of a ChooseView through setChooseListener: how many there are, the layout
 * name of each, the filling of each item view by position, and what a click on a position does.
 */
package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * Fills a ChooseView: how many items, the layout of each, and what a click does.
 */
public interface ChooseListener {
    int onItemCount();

    /**
     * @return the name of the item's layout
     */
    String onCreateItem(Context context);

    void onModifyItem(Context context, View item, int position);

    void onItemClick(Context context, int position);
}
