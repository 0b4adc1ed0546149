/*
 * A RecyclerView for the guide's day-of-week heading that passes day selection on to its adapter;
 * each of its overrides only delegates to RecyclerView.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holding the day of week heading in the grid guide, backed by a DayOfWeekAdapter.
 *
 */
public class DayOfWeekRecyclerView extends RecyclerView {

    public DayOfWeekRecyclerView(Context context) {
        super(context);
    }

    public DayOfWeekRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayOfWeekRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter must be a DayOfWeekAdapter or the cast throws ClassCastException. With no
     * adapter set, the call does nothing, and the position is passed on without a range check.
     */
    public void selectDay(int position) {
        DayOfWeekAdapter adapter = (DayOfWeekAdapter) getAdapter();
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Delegates unchanged, as do the other overrides below.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchRestoreInstanceState(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        super.dispatchSaveInstanceState(container);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
