package com.privemex.remote.control.ui.view;

import android.app.Dialog;

import com.privemex.remote.control.R;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.ui.activity.MyRemoteActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Renames the remote at the activity's selectedPosition; the activity's searchWatcher keeps the
 * clear and confirm buttons in step with the input.
 */
public class RemoteDialog extends Dialog {
    public RemoteDialog(final MyRemoteActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_remote_rename);
        final RemoteDataBean remote = activity.remoteList.get(activity.selectedPosition);
        // Each new dialog replaces these activity fields with its own views.
        activity.titleView = findViewById(R.id.tv_title);
        activity.searchInput = findViewById(R.id.et_name);
        activity.clearButton = findViewById(R.id.iv_clear);
        activity.confirmButton = findViewById(R.id.tv_confirm);
        // The watcher is added before setText, so it already sees the current name and sets the
        // buttons for it.
        activity.searchInput.addTextChangedListener(activity.searchWatcher);
        activity.searchInput.setText(remote.getName());
        activity.clearButton.setOnClickListener(v -> activity.searchInput.setText(""));
        activity.confirmButton.setOnClickListener(v -> {
            // trim() makes a name of only spaces count as empty.
            String name = activity.searchInput.getText().toString().trim();
            // The confirm button shows as unable while the input is empty.
            if (name.isEmpty()) return;
            remote.setName(name);
            remote.save();
            dismiss();
            EventBus.getDefault().post(new RemoteListChangedEvent());
        });
    }
}
