/*
 * Builds a horizontal row of single-line text items for a drop-down menu. populate creates one
 * UiConfigTextView per string, sizes and spaces it from the shared ClientUiCommon drop-down
 * values, adds it to the row and records it in itemViews. setItemWidths later resizes those
 * recorded items by position, and setValues is populate with no fixed width. addItemView instead
 * appends a view the caller built without recording it, so setItemWidths never touches such views.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.mobily.tv.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenuRow extends LinearLayout
{
    /**
     * Kept so populate can create item views after construction.
     */
    private Context context;

    /**
     * Items created by populate, in the order they were added; setItemWidths indexes into this
     * list. Views added through addItemView are not in it.
     */
    private List<UiConfigTextView> itemViews = new ArrayList<>();

    public DropDownMenuRow(Context context)
    {
        super(context);

        this.context = context;
    }

    public void addItemView(View view)
    {
        // Both entry points set the row's own wrap-content parameters and horizontal orientation
        // on every call, so the row is configured whichever method runs first.
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.addView(view);

    }

    public void populate(int itemWidth, String ... values)
    {
        int itemCount = values.length;

        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        for(int i = 0; i < itemCount; ++i)
        {
            TextView itemView = new UiConfigTextView(this.context);
            RelativeLayout.LayoutParams layoutParameters;

            // A lone item gets margins on both sides and fills the width when itemWidth is 0. With
            // several items only the outer ends get margins: for three items, item 0 has a start
            // margin, item 2 an end margin and item 1 none, and width 0 makes each item wrap its
            // text.
            if (itemCount == 1)
            {
                layoutParameters = new RelativeLayout.LayoutParams((itemWidth != 0) ? itemWidth : RelativeLayout.LayoutParams.MATCH_PARENT, ClientUiCommon.dropDownItemHeight);

                layoutParameters.setMarginStart(ClientUiCommon.dropDownItemMargin);
                layoutParameters.setMarginEnd(ClientUiCommon.dropDownItemMargin);
            }
            else
            {
                layoutParameters = new RelativeLayout.LayoutParams((itemWidth != 0) ? itemWidth : RelativeLayout.LayoutParams.WRAP_CONTENT, ClientUiCommon.dropDownItemHeight);

                if (i == 0)
                    layoutParameters.setMarginStart(ClientUiCommon.dropDownItemMargin);
                else if (i == itemCount - 1)
                    layoutParameters.setMarginEnd(ClientUiCommon.dropDownItemMargin);
            }

            layoutParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

            itemView.setLayoutParams(layoutParameters);
            // Text is held to one line and cut with an ellipsis at the end when it is wider than
            // the item.
            itemView.setMaxLines(1);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setIncludeFontPadding(false);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.dropDownItemTextSize );
            itemView.setTextColor(ClientUiCommon.defaultButtonStyle.getTextColor());
            itemView.setText(values[i]);

            // Every item gets the same resource id, so the id marks items as drop-down entries
            // rather than telling them apart.
            itemView.setId(R.id.dropDownMenuItem);

            this.addView(itemView);

            // The cast holds because the view was created as a UiConfigTextView above.
            this.itemViews.add((UiConfigTextView) itemView);
        }
    }

    public void setItemWidths(int... widths)
    {
        // Widths apply by position: widths[i] goes to the i-th populated item. Widths past the
        // item count are skipped, and items without a matching width keep their current width.
        for(int i = 0; i < widths.length; ++i)
        {
            if (i < this.itemViews.size())
            {
                UiConfigTextView itemView = this.itemViews.get(i);

                if (itemView != null)
                {
                    LinearLayout.LayoutParams layoutParameters = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParameters.width = widths[i];

                    // Setting the parameters again makes the view request a new layout with the
                    // changed width.
                    itemView.setLayoutParams(layoutParameters);
                }
            }
        }
    }

    public void setValues(String... values)
    {
        // Width 0 lets populate choose fill or wrap from the item count. The new items are added
        // after any existing ones, because populate does not remove earlier views.
        this.populate(0, values);
    }
}
