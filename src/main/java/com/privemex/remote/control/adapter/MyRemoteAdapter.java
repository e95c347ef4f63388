package com.privemex.remote.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privemex.remote.control.R;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.ui.view.ItemClickListener;
import com.privemex.remote.control.ui.view.ItemLongClickListener;

import java.util.List;

/**
 * The saved remotes, one card each. The list given is shown as it is, so a reorder of it shows
 * once the moved items are notified.
 */
public class MyRemoteAdapter extends RecyclerView.Adapter<MyRemoteAdapter.Holder> {
    /** Told of a tap on a card. */
    public ItemClickListener onItemClickListener;
    /**
     * Told of a long press on a card, or a tap on one of its child views given to
     * addChildClickViewIds().
     */
    public ItemLongClickListener onItemLongClickListener;
    private List<RemoteDataBean> data;
    private int[] childClickViewIds = new int[0];

    public MyRemoteAdapter(List<RemoteDataBean> data) {
        // The list is held by reference. Later edits to it show only after the matching notify
        // call.
        this.data = data;
    }

    /** Shows the given remotes instead. */
    public void setList(List<RemoteDataBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    /** Child views, by id, whose tap opens the same menu as a long press. */
    public void addChildClickViewIds(int... viewIds) {
        // Replaces any earlier ids instead of adding to them. Set them before cards are created,
        // since each holder is wired only once.
        childClickViewIds = viewIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_remote, parent, false));
        // The position is read at tap time, so a card moved by drag reports its current place. It
        // can be NO_POSITION (-1) during a layout change.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        // Both listeners must be set before the first tap or long press.
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(holder.getAdapterPosition()));
        for (int id : childClickViewIds) {
            // Each id must exist in item_my_remote, or findViewById returns null here.
            holder.itemView.findViewById(id).setOnClickListener(v -> onItemLongClickListener.onItemLongClick(holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
