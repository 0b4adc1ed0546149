package com.cisco.veop.client.widgets.guide.composites.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The guide's horizontally scrolling list (the time header and the channel rows scroll together).
 * Written from its caller (TimeSlotAdapter).
 */
public class HorizontalSyncableScrollView extends RecyclerView {
    public HorizontalSyncableScrollView(Context context) {
        super(context);
    }

    /**
     * The attribute constructor lets the view be inflated from layout XML.
     */
    public HorizontalSyncableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
