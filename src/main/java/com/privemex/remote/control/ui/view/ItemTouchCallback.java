/*
 * Reorders the saved remotes by drag: each time a dragged card passes another, the two entries
 * swap in the activity's remoteList, the adapter is told of the move, and the activity's dragCount
 * goes up.
 */
package com.privemex.remote.control.ui.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privemex.remote.control.ui.activity.MyRemoteActivity;

import java.util.Collections;

/**
 * Drag in any direction of the grid to reorder the remotes; no swipe.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final MyRemoteActivity activity;

    public ItemTouchCallback(MyRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Only the in-memory list changes here; nothing is saved to the database.
        Collections.swap(activity.remoteList, from, to);
        activity.adapter.notifyItemMoved(from, to);
        // Counts moves, not drags: a card dragged past three others adds 3.
        activity.dragCount++;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
