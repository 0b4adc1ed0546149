/*
 * Builds a full-screen waiting view with a logo and three stacked, centred text lines (title,
 * error, timer), and rewrites those lines from fetch-policy status events. The constructor
 * positions the children with RelativeLayout rules, so error sits below title and timer sits below
 * error. attachBackground applies the background, either at once or after the configuration models
 * load, and then raises the children above it. It also registers the status listener, which
 * willDisappear removes. Retry events blank the title and timer, while server-error and countdown
 * events fill all three lines.
 */
package com.cisco.veop.client.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.mobily.tv.R;

import app.navigation.ScreenNavigator;
import app.ui.config.parser.OverlayScreen;

public class WaitingRoomView extends ClientContentView {

    /**
     * Created once in the constructor and never reassigned; the show methods and bringViewsToFront
     * rely on them being non-null.
     */
    private UiConfigTextView titleView = null;
    private UiConfigTextView errorView = null;
    private UiConfigTextView timerView = null;


    public WaitingRoomView(Context context) {
        super(context, null);

        logoView = new ImageView(context);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.topMargin = ClientUiCommon.waitingRoomLogoTopMargin;
        // A start-aligned logo gets a fixed left margin; otherwise the logo is centred
        // horizontally and that margin is not applied.
        if (ClientUiCommon.useStartAlignedLogo()) {
            logoParams.leftMargin = ClientUiCommon.waitingRoomLogoLeftMargin;
        } else {
            logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        logoView.setLayoutParams(logoParams);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageResource(R.drawable.hamburger_logo);
        addView(logoView);

        titleView = new UiConfigTextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ClientUiCommon.waitingRoomTitleTopMargin;
        titleParams.leftMargin = ClientUiCommon.waitingRoomLeftMargin;
        titleParams.rightMargin = ClientUiCommon.waitingRoomRightMargin;
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
        styleTextView(titleView, ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR),
                ClientUiCommon.waitingRoomTitleTextSize, ClientUiCommon.headerTheme.getColor());
        titleView.setMaxLines(1);
        // The generated id gives errorView an anchor for its BELOW rule; without an id that rule
        // could not reference the title.
        titleView.setId(View.generateViewId());
        addView(titleView);

        errorView = new UiConfigTextView(context);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = ClientUiCommon.waitingRoomErrorTopMargin;
        errorParams.leftMargin = ClientUiCommon.waitingRoomLeftMargin;
        errorParams.rightMargin = ClientUiCommon.waitingRoomRightMargin;
        errorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        errorParams.addRule(RelativeLayout.BELOW, titleView.getId());
        // Error and timer lines are dimmed to 0.6 alpha so the title stands out above them.
        errorView.setAlpha(0.6f);
        errorView.setLayoutParams(errorParams);
        styleTextView(errorView, ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR),
                ClientUiCommon.waitingRoomErrorTextSize, ClientUiCommon.headerTheme.getColor());
        // Needed as the anchor for timerView's BELOW rule.
        errorView.setId(View.generateViewId());
        addView(errorView);


        timerView = new UiConfigTextView(context);
        RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        timerParams.topMargin = ClientUiCommon.waitingRoomTimerTopMargin;
        timerParams.leftMargin = ClientUiCommon.waitingRoomLeftMargin;
        timerParams.rightMargin = ClientUiCommon.waitingRoomRightMargin;
        timerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timerParams.addRule(RelativeLayout.BELOW, errorView.getId());
        timerView.setLayoutParams(timerParams);
        timerView.setAlpha(0.6f);
        styleTextView(timerView, ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR),
                ClientUiCommon.waitingRoomTimerTextSize, ClientUiCommon.headerTheme.getColor());
        addView(timerView);

        // Setting any click listener makes the view clickable, which is what lets the empty
        // handler absorb taps.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Consumes clicks so they do not reach views behind this screen
            }
        });
    }

    /**
     * Called each time after setBackground. Each bringToFront moves that child to the end of the
     * draw order, so the logo, raised last, draws above the three labels.
     */
    private void bringViewsToFront() {

        titleView.bringToFront();
        errorView.bringToFront();
        timerView.bringToFront();
        logoView.bringToFront();
    }

    @Override
    public void didAppear(OverlayScreen screen, ScreenNavigator.TransitionType transition) {
        super.didAppear(screen, transition);
    }


    private ImageView logoView;

    public void attachBackground() {
        // With nothing in backgroundHolder, the configuration is loaded first, and the background
        // is applied from the callback on success and failure alike; otherwise it is applied
        // immediately.
        if (ClientUiCommon.backgroundHolder.get() == null) {
            ConfigurationModels.getInstance().load(new ConfigurationModels.ConfigCallback() {
                @Override
                public void onFailure(final Exception exception) {
                    setBackground(getContext());
                    bringViewsToFront();
                }


                @Override
                public void onSuccess() {
                    setBackground(getContext());
                    bringViewsToFront();
                }
            });
        } else {
            setBackground(getContext());
            bringViewsToFront();
        }

        // Registered in both branches, so status events can arrive before the load callback has
        // set the background.
        FetchPolicy.getInstance().addStatusListener(statusListener);

    }

    /**
     * The size is applied in raw pixels, so ClientUiCommon values are not scaled again by density.
     * Font padding and view padding are zeroed so that the layout margins alone control spacing.
     */
    protected void styleTextView(TextView label, Typeface typeface, int textSize, int textColor) {
        label.setIncludeFontPadding(false);
        label.setPaddingRelative(0, 0, 0, 0);
        label.setGravity(Gravity.CENTER);

        label.setTypeface(typeface);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        label.setTextColor(textColor);
    }

    /**
     * Only the error line keeps text here; the title and timer are cleared so stale countdown
     * values do not linger.
     */
    public void showRetryPrompt() {
        titleView.setText("");
        errorView.setText(ClientDictionary.getString(com.mobily.tv.R.string.DIC_WAITING_ROOM_RETRY));
        timerView.setText("");

    }


    /**
     * The dictionary templates must accept an int argument, or String.format throws. For example,
     * code 503 with 30 seconds shows the title, the server-error template filled with 503, and the
     * timer template filled with 30.
     */
    public void showErrorState(int errorCode, int seconds) {
        titleView.setText(ClientDictionary.getString(com.mobily.tv.R.string.DIC_WAITING_ROOM_TITLE));
        errorView.setText(String.format(ClientDictionary.getString(com.mobily.tv.R.string.DIC_WAITING_ROOM_SERVER_ERROR), errorCode));
        timerView.setText(String.format(ClientDictionary.getString(com.mobily.tv.R.string.DIC_WAITING_ROOM_TIMER), seconds));
    }

    @Override
    public void willAppear(OverlayScreen screen, ScreenNavigator.TransitionType transition) {
        super.willAppear(screen, transition);
    }

    @Override
    public void willDisappear() {
        super.willDisappear();
        // Unregistering stops status events from rewriting labels on a screen that is leaving; it
        // uses the same listener instance that was added.
        FetchPolicy.getInstance().removeStatusListener(statusListener);
    }

    /**
     * A single instance held in a field, so the remove call matches the earlier add.
     */
    FetchPolicy.StatusListener statusListener = new FetchPolicy.StatusListener() {

        @Override
        public void onRetry() {
            showRetryPrompt();
        }

        // Start and stop events leave the labels unchanged.
        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onServerError(int errorCode, int seconds) {
            showErrorState(errorCode, seconds);
        }

        @Override
        public void onCountdownTick(int errorCode, int seconds) {
            showErrorState(errorCode, seconds);
        }
    };


    /**
     * The view has no screen data; its text comes only from status events.
     */
    @Override
    protected void loadContent(Context context) {
    }

    @Override
    protected void handleContent(ScreenDataLoader.ScreenData contentData, Exception error) {
    }

    @Override
    public void releaseResources() {
    }


}
