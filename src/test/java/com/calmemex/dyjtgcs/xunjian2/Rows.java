package com.calmemex.dyjtgcs.xunjian2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Binds one row of a list into a fresh holder, so a test can read and click it without a layout pass. */
final class Rows {
    private Rows() {
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        // -1 marks a list with no adapter yet, so waiting for a count of 0 still waits until one
        // is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
