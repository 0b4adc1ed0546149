/*
 * Shows a full-screen overlay holding a centered panel with a title, a scrollable terms text and
 * an OK button, plus a progress spinner while the terms load. The constructor only builds the
 * views and stores the document request. Loading starts when setContainerBackground is called, and
 * termsCallback then fills the text with either the document or a fallback message and hides the
 * spinner. Touching the background, touching the OK button and calling dismiss all hand closing to
 * the caller's DismissListener.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.ui_configuration.ButtonColorScheme;
import com.cisco.veop.sf_ui.utils.DocumentManager;
import com.mobily.tv.R;

public class LegalTermsView extends RelativeLayout
{
    /**
     * Stored last in the constructor and used only by setContainerBackground. When it is null no
     * load is made and the spinner stays visible.
     */
    private DocumentManager.DocumentRequest termsRequest = null;

    private LinearLayout contentLayout = null;

    private UiConfigTextView titleView = null;
    private UiConfigTextView termsText = null;
    private OkButton okButton = null;

    /**
     * May be null; the touch, click and dismiss paths then do nothing, though the touch listeners
     * still consume touches.
     */
    private DismissListener dismissListener = null;

    private ProgressBar progressBar = null;

    /**
     * Called for every way of dismissing; no shown code removes this view from its parent.
     */
    public interface DismissListener
    {
        void onDismiss();
    }

    public LegalTermsView(Context context, DocumentManager.DocumentRequest termsRequest, ColorScheme colorScheme, DismissListener dismissListener)
    {
        super(context);

        this.dismissListener = dismissListener;

        // Builds a gradient from the accent primary color to the tertiary one. Each color keeps
        // its RGB, but its alpha is replaced by backgroundAlpha scaled to 0..255; the cast
        // truncates, so 0.85 gives 216, not 216.75.
        int colorBegin = ClientUiCommon.accentStyle.getPrimaryColor();
        int colorEnd = ClientUiCommon.accentStyle.getTertiaryColor();

        ClientUiCommon.setThemeBackground
        (
            this,

            new BackgroundColor
            (
                BackgroundColor.Orientation.VERTICAL,
                Color.argb((int)(ClientUiCommon.backgroundAlpha * 255), Color.red(colorBegin), Color.green(colorBegin), Color.blue(colorBegin)),
                Color.argb((int)(ClientUiCommon.backgroundAlpha * 255), Color.red(colorEnd), Color.green(colorEnd), Color.blue(colorEnd))
            )
        );

        // Touching outside the content dismisses the view
        this.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Fires for each touch event that reaches the background and always returns true,
                // so nothing behind the overlay receives the touch.
                if(LegalTermsView.this.dismissListener != null)
                    LegalTermsView.this.dismissListener.onDismiss();

                return true;
            }
        });

        int contentWidth = ClientUiCommon.legalTermsWidth;
        int contentHeight = ClientUiCommon.legalTermsHeight;
        int contentMargin = ClientUiCommon.legalTermsHorizontalPadding;
        int buttonMargin = ClientUiCommon.legalTermsVerticalPadding;
        // Integer division: a vertical padding of 25 gives 12 pixels above and below the scroll
        // area.
        int halfButtonMargin = buttonMargin / 2;

        this.contentLayout = new LinearLayout(context);

        // The panel has a fixed size from ClientUiCommon and stays centered in the overlay
        // whatever the screen size.
        RelativeLayout.LayoutParams contentLayoutParameters = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
        contentLayoutParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(contentLayoutParameters);
        this.contentLayout.setPaddingRelative(contentMargin, buttonMargin, contentMargin, buttonMargin);

        // Consumes touches so they don't reach the dismissing background
        this.contentLayout.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                return true;
            }
        });

        this.addView(this.contentLayout);

        this.titleView = new UiConfigTextView(context);

        LinearLayout.LayoutParams titleViewLayoutParameters = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLayoutParameters.gravity = Gravity.CENTER_HORIZONTAL;

        this.titleView.setLayoutParams(titleViewLayoutParameters);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.legalTitleFont));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.panelTitleTextSize);
        this.titleView.setTextColor(colorScheme.getPrimaryColor());
        this.titleView.setUiTextCase(ClientUiCommon.legalTitleTextCase);
        this.titleView.setText(ClientDictionary.getString(R.string.DIC_LEGAL_SETTINGS_TERMS_AND_CONDITIONS));

        this.contentLayout.addView(this.titleView);

        ScrollView scrollView = new ScrollView(context);

        LinearLayout.LayoutParams scrollLayoutParameters = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollLayoutParameters.topMargin = halfButtonMargin;
        scrollLayoutParameters.bottomMargin = halfButtonMargin;
        // Weight 1 inside the fixed-height panel lets the scroll area take all the height left
        // between the title and the OK button, so long terms scroll instead of pushing the button
        // out.
        scrollLayoutParameters.weight = 1.0f;

        scrollView.setLayoutParams(scrollLayoutParameters);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(true);
        // The fading edge is as long as the horizontal padding and hints at more text in place of
        // the hidden scrollbar.
        scrollView.setFadingEdgeLength(contentMargin);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.contentLayout.addView(scrollView);

        this.termsText = new UiConfigTextView(context);

        LinearLayout.LayoutParams termsTextLayoutParameters = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        termsTextLayoutParameters.gravity = Gravity.CENTER_HORIZONTAL;

        this.termsText.setLayoutParams(termsTextLayoutParameters);
        this.termsText.setIncludeFontPadding(false);
        this.termsText.setGravity(Gravity.START);
        this.termsText.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.legalBodyFont));
        this.termsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.legalBodyTextSize);
        this.termsText.setTextColor(colorScheme.getPrimaryColor());
        this.termsText.setUiTextCase(ClientUiCommon.legalBodyTextCase);
        this.termsText.setMovementMethod(new ScrollingMovementMethod());

        scrollView.addView(this.termsText);

        // The button colors come only from the given scheme's primary and secondary colors, with a
        // 0 in second position.
        ButtonColorScheme btnColorScheme = new ButtonColorScheme
        (
            colorScheme.getPrimaryColor(),
            0,

            colorScheme.getSecondaryColor(),
            colorScheme.getSecondaryColor(),
            colorScheme.getPrimaryColor()
        );

        this.okButton = new OkButton(context, btnColorScheme);
        LinearLayout.LayoutParams okButtonLayoutParameters = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        okButtonLayoutParameters.gravity = Gravity.CENTER_HORIZONTAL;

        this.okButton.setLayoutParams(okButtonLayoutParameters);
        this.okButton.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        this.okButton.setText(ClientDictionary.getString(R.string.DIC_OK));
        this.okButton.setUiTextTypeface(ClientUiCommon.getFontEntry(ClientUiCommon.legalButtonFont));
        this.okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.panelTitleTextSize);

        this.okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(LegalTermsView.this.dismissListener != null)
                    LegalTermsView.this.dismissListener.onDismiss();
            }
        });

        // Calls the listener on any touch event on the button and returns true, so the touch is
        // consumed here.
        this.okButton.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if(LegalTermsView.this.dismissListener != null)
                    LegalTermsView.this.dismissListener.onDismiss();

                return  true;
            }
        });

        this.contentLayout.addView(this.okButton);

        // Added after the panel and brought to the front, so the spinner is drawn over the
        // centered panel until a callback hides it.
        this.progressBar = new ProgressBar(context);

        RelativeLayout.LayoutParams progressBarLayoutParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarLayoutParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.progressBar.setLayoutParams(progressBarLayoutParameters);

        this.addView(this.progressBar);

        this.progressBar.bringToFront();

        this.termsRequest = termsRequest;
    }

    public void setContainerBackground(Drawable drawable)
    {
        // Besides setting the panel background, this starts the terms load, so the terms appear
        // only after it is called. Each call made while a request is stored issues a new load.
        this.contentLayout.setBackground(drawable);

        if(this.termsRequest != null)
            DocumentManager.getInstance().loadDocument(this.termsRequest, termsCallback);
    }

    // Shows the loaded terms, or a fallback text when loading fails
    private final DocumentManager.DocumentCallback termsCallback = new DocumentManager.DocumentCallback()
    {
        @Override
        public void onSuccess(final String response)
        {
            // Both outcomes hand their view changes to TaskRunner.post and hide the spinner, so it
            // goes away however loading ends.
            TaskRunner.post(new TaskRunner.Task()
            {
                @Override
                public void execute()
                {
                    LegalTermsView.this.termsText.setText(response);
                    LegalTermsView.this.progressBar.setVisibility(GONE);
                }
            });
        }

        @Override
        public void onFailure(Exception exception)
        {
            TaskRunner.post(new TaskRunner.Task()
            {
                @Override
                public void execute()
                {
                    // The fallback text comes from the dictionary, so a failed load still shows a
                    // message rather than an empty panel.
                    LegalTermsView.this.termsText.setText(ClientDictionary.getString(R.string.DIC_LEGAL_SETTINGS_NO_TERMS_AND_CONDITIONS));
                    LegalTermsView.this.progressBar.setVisibility(GONE);
                }
            });
        }
    };

    /**
     * Returns true only when a listener was there to take the dismissal; false means nothing
     * happened.
     */
    public boolean dismiss()
    {
        boolean result = false;

        if(this.dismissListener != null)
        {
            this.dismissListener.onDismiss();

            result = true;
        }

        return result;
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onPrepare() {}
}
