package com.cisco.veop.sf_ui.ui_configuration;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/** A text view that shows its text in the letter case the UI configuration gives it. */
public class UiConfigTextView extends TextView {
    private AspectConfig.TextCase textCase = AspectConfig.TextCase.REGULAR;
    private CharSequence originalText;

    public UiConfigTextView(Context context) {
        super(context);
    }

    /** Shows the text, now and from now on, in this case; REGULAR shows it as it was set. */
    public void setUiTextCase(AspectConfig.TextCase textCase) {
        // Re-setting the stored text runs it through setText again in the new case; before any
        // text is set, only the case is kept.
        this.textCase = textCase;
        if (originalText != null)
            setText(originalText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The unconverted text is kept so a later case change starts from it; converting goes
        // through toString, so styling spans are lost.
        originalText = text;
        // the field is still null while TextView's constructor sets the first text
        if (text != null && textCase == AspectConfig.TextCase.UPPERCASE)
            text = text.toString().toUpperCase(Locale.getDefault());
        else if (text != null && textCase == AspectConfig.TextCase.LOWERCASE)
            text = text.toString().toLowerCase(Locale.getDefault());
        super.setText(text, type);
    }
}
