/*
 * Checks guide filter widgets without a server. DropDownMenuRow makes one child per value and
 * applies the given widths. ComponentDropDownItem toggles its label's selection and bold style.
 * ComponentVerticalGuideFilterButton takes its text and style from attributes and changes text
 * colour when selected.
 */
package com.cisco.veop.client.widgets.guide.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cisco.veop.client.widgets.DropDownMenuRow;
import com.cisco.veop.client.widgets.guide.composites.vertical.ComponentVerticalGuideFilterButton;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GuideFilterTest {
    /**
     * Built in a field initializer, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dropDownRowsShowTheFiltersAndTheChosenOneIsBold() {
        DropDownMenuRow row = new DropDownMenuRow(activity);
        row.setValues("All", "Movies", "Sports");
        // Two widths are given for three values; only the second child's width, 120, is checked.
        row.setItemWidths(100, 120);
        assertEquals(3, row.getChildCount());
        assertEquals("Movies", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(120, row.getChildAt(1).getLayoutParams().width);

        ComponentDropDownItem item = new ComponentDropDownItem(activity);
        item.setText("Movies");
        item.setItemState(ComponentDropDownItem.DropDownState.state_selected, true);
        // The label is looked up by id inside the item's own layout.
        TextView label = item.findViewById(R.id.tvComponentGuideCustomDropdownItemText);
        assertTrue(label.isSelected());
        assertEquals(Typeface.DEFAULT_BOLD, label.getTypeface());
        item.setItemState(ComponentDropDownItem.DropDownState.state_selected, false);
        assertFalse(label.isSelected());
    }

    @Test
    public void filterButtonTakesItsStyleAndTextFromTheLayout() {
        // The attribute set is built in code in place of layout XML, giving the style, text key
        // and corner radius.
        ComponentVerticalGuideFilterButton button = new ComponentVerticalGuideFilterButton(activity,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.filterButtonStyle, "normal")
                        .addAttribute(R.attr.textKey, "Sports")
                        .addAttribute(R.attr.topLeftRadius, "6px")
                        .build());
        assertEquals("Sports", button.getText().toString());
        // Colours are compared as resolved ints from the activity's resources, before and after
        // selection.
        assertEquals(activity.getColor(R.color.tv_guide_filter_button_white_text_color), button.getCurrentTextColor());
        button.setSelected(true);
        assertEquals(activity.getColor(R.color.tv_guide_filter_button_focused_text_color), button.getCurrentTextColor());
    }
}
