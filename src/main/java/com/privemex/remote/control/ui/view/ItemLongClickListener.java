/*
 * Records the pressed position on the activity, where MenuDialog and RemoteDialog read it, then
 * shows a fresh menu.
 */
package com.privemex.remote.control.ui.view;

import com.privemex.remote.control.ui.activity.MyRemoteActivity;

/**
 * Opens the rename / delete menu for the pressed remote.
 */
public class ItemLongClickListener {
    private final MyRemoteActivity activity;

    public ItemLongClickListener(MyRemoteActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(int position) {
        activity.selectedPosition = position;
        activity.menuDialog = new MenuDialog(activity);
        activity.menuDialog.show();
        // true marks the long press as consumed, so no click follows it.
        return true;
    }
}
