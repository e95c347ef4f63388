/*
 * Rename closes this menu and shows a new RemoteDialog kept on the activity; delete closes it,
 * removes the selected remote's database row, and posts RemoteListChangedEvent to its subscribers.
 */
package com.privemex.remote.control.ui.view;

import android.app.Dialog;

import com.privemex.remote.control.R;
import com.privemex.remote.control.ui.activity.MyRemoteActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Rename or delete the remote at the activity's selectedPosition.
 */
public class MenuDialog extends Dialog {
    public MenuDialog(final MyRemoteActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_remote_menu);
        findViewById(R.id.tv_rename).setOnClickListener(v -> {
            dismiss();
            activity.dialog = new RemoteDialog(activity);
            activity.dialog.show();
        });
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            dismiss();
            // remoteList itself is left unchanged here; only the stored row is deleted.
            activity.remoteList.get(activity.selectedPosition).delete();
            EventBus.getDefault().post(new RemoteListChangedEvent());
        });
    }
}
