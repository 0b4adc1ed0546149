/*
 * A focusable TV guide filter button that draws its own state-dependent background and text
 * colors. Every constructor funnels into init, which picks the style, stroke and corner radii
 * (ghost defaults first, then XML attributes override them), applies font and translated text,
 * then builds a radii array for applyBackground and finally calls updateTextColor. applyBackground
 * uses rounded GradientDrawables when any corner is positive and flat ColorDrawables otherwise,
 * wrapped in a StateListDrawable for focused, selected, pressed and default states. The fields set
 * in init are read later by applyGradient and updateTextColor, so init must finish setting them
 * before those run.
 */
package com.cisco.veop.client.widgets.guide.composites.vertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.mobily.tv.R;

@SuppressLint("AppCompatCustomView")
public class ComponentVerticalGuideFilterButton extends Button {
    /**
     * Stroke width in dp, converted to pixels in applyGradient; it is set to 0 for the normal
     * style when read from XML.
     */
    private int strokeWidth = 1;
    private float cornerRadiusTopLeft = 0f;
    private float cornerRadiusTopRight = 0f;
    private float cornerRadiusBottomLeft = 0f;
    private float cornerRadiusBottomRight = 0f;
    private boolean strokeEnabled = false;
    /**
     * Package-private and defaulting to ghost; init overwrites it from the XML attribute whenever
     * attrs are given.
     */
    ButtonStyle style = ButtonStyle.ghost;

    public enum ButtonStyle {
        normal, ghost
    }

    public ComponentVerticalGuideFilterButton(Context context) {
        super(context);
        init(null);
    }

    public ComponentVerticalGuideFilterButton(Context context, ButtonStyle style) {
        super(context);
        // Assigned before init so that the ghost defaults apply only when ghost is the chosen
        // style.
        this.style = style;
        init(null);
    }

    public ComponentVerticalGuideFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ComponentVerticalGuideFilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @SuppressLint("NewApi")
    public ComponentVerticalGuideFilterButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The value 6 is passed straight to setCornerRadii as a pixel radius, while XML radii come
        // from getDimension, which also returns pixels.
        if (style == ButtonStyle.ghost) {
            strokeEnabled = true;
            cornerRadiusTopLeft = 6;
            cornerRadiusTopRight = 6;
            cornerRadiusBottomLeft = 6;
            cornerRadiusBottomRight = 6;
        }

        // When attrs exist, every value below replaces the defaults above, using 0 or false for
        // any attribute left unset, so an inflated ghost button has square corners unless its
        // radii are declared.
        if (attrs != null) {
            Context context = getContext();
            String fontFace = null;
            String text = null;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComponentVerticalGuideFilterButton);
            // Attributes are read by numeric index into the styleable array, so the order of the
            // styleable declaration decides which value lands in which field.
            fontFace = a.getString(3);
            text = a.getString(5);

            int styleIndex = a.getInt(2, 0);
            // The index must be 0 (normal) or 1 (ghost); an unset attribute gives 0 and therefore
            // normal, and an index outside that range throws here, before the try block.
            style = ButtonStyle.values()[styleIndex];

            strokeEnabled = a.getBoolean(4, false);
            cornerRadiusTopLeft = a.getDimension(6, 0f);
            cornerRadiusTopRight = a.getDimension(7, 0f);
            cornerRadiusBottomLeft = a.getDimension(0, 0f);
            cornerRadiusBottomRight = a.getDimension(1, 0f);

            Logger.debugMessage("<L>", "init: " + style + "|" + strokeEnabled + "|" + cornerRadiusTopLeft + "|" + cornerRadiusTopRight + "|" + cornerRadiusBottomLeft + "|" + cornerRadiusBottomRight);

            // Font loading, translation and the style switch share one try, so a missing font
            // asset skips the text and stroke steps that follow it.
            try {
                if (fontFace != null) {
                    setCustomFontFace(fontFace);
                } else {
                    applyDefaultFont();
                }

                if (text != null) {
                    setText(ClientDictionary.translate(text));
                }

                switch (style) {
                    case ghost:
                        strokeWidth = 1;
                        break;

                    case normal:
                        // The normal style forces the stroke off even if the XML attribute enabled
                        // it.
                        strokeEnabled = false;
                        strokeWidth = 0;
                        break;
                }

            } catch (Exception e) {
                Logger.ignoreException(e);
            }

            // Placed after the catch so the TypedArray is recycled whether or not the try block
            // failed.
            a.recycle();
        }

        // setCornerRadii takes x/y pairs clockwise from top-left, which is why bottom-right is
        // stored before bottom-left.
        float[] radii = new float[8];
        radii[0] = radii[1] = cornerRadiusTopLeft; // Top-left
        radii[2] = radii[3] = cornerRadiusTopRight; // Top-right
        radii[4] = radii[5] = cornerRadiusBottomRight; // Bottom-right
        radii[6] = radii[7] = cornerRadiusBottomLeft; // Bottom-left

        applyBackground(radii);

        updateTextColor();
    }

    private void applyBackground(float[] radii) {
        Drawable focusedBackground;
        Drawable selectedBackground;
        Drawable defaultBackground;

        // Only the x radius of each corner is checked; for example, the default ghost button has 6
        // on every corner and takes the gradient branch, which is the only branch that can draw a
        // stroke.
        if (radii[0] > 0 || radii[2]  > 0 || radii[4]  > 0 || radii[6]  > 0) {
            // Focused background
            focusedBackground = new GradientDrawable();
            applyGradient((GradientDrawable) focusedBackground, radii, getResources().getColor(R.color.tv_guide_filter_button_focused_color));

            // Selected background
            selectedBackground = new GradientDrawable();
            applyGradient((GradientDrawable) selectedBackground, radii, getResources().getColor(R.color.tv_guide_filter_button_selected_color));

            // Default background
            defaultBackground = new GradientDrawable();
            applyGradient((GradientDrawable) defaultBackground, radii, getResources().getColor(R.color.tv_guide_filter_button_bg_default_color));

        } else {
            // Focused background
            focusedBackground = new ColorDrawable();
            ((ColorDrawable)focusedBackground).setColor(getResources().getColor(R.color.tv_guide_filter_button_focused_color));

            // Selected background
            selectedBackground = new ColorDrawable();
            ((ColorDrawable)selectedBackground).setColor(getResources().getColor(R.color.tv_guide_filter_button_selected_color));

            // Default background
            defaultBackground = new ColorDrawable();
            // Only the flat branch varies the default color by style; the gradient branch uses the
            // default background color for both styles.
            if (style == ButtonStyle.ghost) {
                ((ColorDrawable) defaultBackground).setColor(getResources().getColor(R.color.tv_guide_filter_button_bg_default_color));
            } else {
                ((ColorDrawable) defaultBackground).setColor(getResources().getColor(R.color.tv_guide_filter_button_bg_black_mineshaft_color));
            }
        }

        // Apply the background based on state
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable returns the first entry that matches, so focus takes priority over
        // selected and pressed, and the empty state set must stay last as the catch-all.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedBackground);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedBackground);
        stateListDrawable.addState(new int[]{}, defaultBackground);

        setBackground(stateListDrawable);
    }

    /**
     * Callers pass a GradientDrawable, which the cast requires; the stroke is added only when
     * strokeEnabled is true, at strokeWidth dp converted to pixels.
     */
    private void applyGradient(Drawable drawable, float[] radii, int color1) {
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(color1);
        if (strokeEnabled)
            gradientDrawable.setStroke(DisplayInfo.dpToPx(strokeWidth), getResources().getColor(R.color.tv_guide_filter_button_stroke_color));
    }

    /**
     * Public, so it can reapply text colors later; the first matching entry wins, so focused,
     * selected and pressed share one color, and only the enabled fallback differs by style.
     */
    public void updateTextColor() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.tv_guide_filter_button_focused_text_color),  // Color when button is focused.
                getResources().getColor(R.color.tv_guide_filter_button_focused_text_color),  // Color when button is selected.
                getResources().getColor(R.color.tv_guide_filter_button_focused_text_color),  // Color when button is pressed.
                style == ButtonStyle.ghost ?
                        getResources().getColor(R.color.tv_guide_filter_button_default_text_color) :
                        getResources().getColor(R.color.tv_guide_filter_button_white_text_color)   // Color when button is enabled (normal).
        };
        setTextColor(new ColorStateList(states, colors));
    }

    /**
     * Used by init when no font attribute is set.
     */
    public void applyDefaultFont() {
        Typeface customFont = ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR);
        setTypeface(customFont);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * fontFace is a file name under the assets fonts folder; createFromAsset throws if the file is
     * missing, which init catches but any other caller must handle.
     */
    public void setCustomFontFace(String fontFace) {
        Typeface customFont = Typeface.createFromAsset(
                getContext().getAssets(),
                "fonts/" + fontFace
        );
        setTypeface(customFont);
    }
}
