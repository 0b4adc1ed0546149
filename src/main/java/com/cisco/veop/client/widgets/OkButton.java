/*
 * Styles a text view as a focusable, clickable button from a ButtonColorScheme. The text colour is
 * set once, and the background is a StateListDrawable of two bordered shapes chosen by focus.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.cisco.veop.sf_ui.ui_configuration.ButtonColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;

/**
 * A focusable text button in the colours of its ButtonColorScheme (text, background and border,
 * each with a focused variant). Written from its caller (LegalTermsView).
 */
public class OkButton extends UiConfigTextView {
    public OkButton(Context context, ButtonColorScheme colors) {
        super(context);
        setFocusable(true);
        setClickable(true);
        setTextColor(colors.textColor);
        StateListDrawable background = new StateListDrawable();
        // The focused state must be added before the empty state set, because StateListDrawable
        // picks the first matching entry and the empty set matches every state.
        background.addState(new int[] {android.R.attr.state_focused}, shape(colors.backgroundFocusedColor, colors.borderColor));
        background.addState(new int[0], shape(colors.backgroundColor, colors.borderColor));
        setBackground(background);
    }

    private static GradientDrawable shape(int fill, int border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        // The border is 2 pixels wide and is not scaled by screen density.
        shape.setStroke(2, border);
        return shape;
    }

    public void setUiTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }
}
