/*
 * Splits horizontalSpacing between neighbouring cells so every gap has the same width. With
 * spanCount 3 and spacing 30, includeEdge gives left/right offsets of 30/10, 20/20 and 10/30 for
 * the three columns. Without includeEdge they are 0/20, 10/10 and 20/0, and each inner gap still
 * sums to 30. Rows after the first get verticalSpacing on top, and with includeEdge the first row
 * does too.
 */
package com.cisco.veop.client.kiott.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even spacing between the cells of a grid of spanCount columns. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int verticalSpacing;
    private final int horizontalSpacing;
    private final boolean includeEdge;

    public GridItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position alone, so every item is taken to fill exactly
        // one span.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        if (position >= spanCount || includeEdge) outRect.top = verticalSpacing;
    }
}
