/*
 * Binds a list of dates to plain text cells in a RecyclerView, one cell per date, with one
 * selected index whose cell is marked. Clicking a cell passes its adapter position to the parent
 * list's selectDay.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The guide's day strip: one cell per day, the selected one marked; a cell chosen selects its day
 * (DayOfWeekRecyclerView.selectDay). Written from its caller (DayOfWeekRecyclerView).
 */
public class DayOfWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The dates shown, one per cell, in cell order; the cell count follows this list's size.
     */
    private final List<Date> days;
    private int selectedPosition = 0;

    public DayOfWeekAdapter(List<Date> days) {
        this.days = days;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both the old and the new position are refreshed, so the old cell loses its mark and the
        // new one gains it; with equal positions the same cell is just rebound twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) { };
        // The parent must be a DayOfWeekRecyclerView or the cast fails on click; the position is
        // read at click time, so it stays right after items move.
        cell.setOnClickListener(v -> ((DayOfWeekRecyclerView) parent).selectDay(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        // For example, "Mon 5" in an English locale; a new formatter is made on each bind.
        cell.setText(new SimpleDateFormat("EEE d", Locale.getDefault()).format(days.get(position)));
        cell.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
