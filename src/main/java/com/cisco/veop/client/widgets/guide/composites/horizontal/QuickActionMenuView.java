/*
 * Shows a sliding details panel for one event in horizontal mode, built on
 * HorizontalGuideComposite. The constructor inflates the layout, styles the labels, and adds an
 * action row inside a horizontal scroll view plus a hidden tooltip overlay. showEvent and
 * showSeriesEvent clear the cached spans and call updateData with forceUpdate true, which fills
 * every section from mEvent and mChannel; they then request action-menu data. onActionsLoaded,
 * onActionsChanged and refreshContent later re-run some of the same update methods. show and hide
 * slide the panel over 250 ms, and hide restores the default views when the slide ends.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.client.kiott.utils.SectionFilterListener;
import com.cisco.veop.client.screendata.DataListeners;
import com.cisco.veop.client.screendata.ImageLoader;
import com.cisco.veop.client.screendata.PlaybackState;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screens.OfflineScreen;
import com.cisco.veop.client.screens.ScreenHolder;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.SpanUtils;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.cisco.veop.sf_ui.utils.ViewUtils;
import com.mobily.tv.R;
import com.squareup.picasso.Picasso;

import e.a.a.b.events.ConnectionManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Large popup menu with event details (used in horizontal mode)
 */
@SuppressLint("ViewConstructor")
public class QuickActionMenuView extends HorizontalGuideComposite {

    /**
     * Restricted-content label; updateTitle shows it for restricted events and makes it INVISIBLE
     * otherwise.
     */
    private TextView adultEventText = null;
    private ColorScheme colorScheme;

    private ImageView backgroundImage = null;

    private ImageView eventImage = null;

    private FrameLayout actionContainer = null;
    private TextView castText = null;
    private ImageView channelLogo = null;
    private RelativeLayout channelNoLogoContainer = null;

    private TextView channelNumberText = null;

    private String[] cachedStrings = new String[5];


    private TextView directorText = null;

    // These labels are not used by this view.
    private UiConfigTextView styledLabel1 = null;
    private UiConfigTextView styledLabel2 = null;
    private UiConfigTextView styledLabel3 = null;
    private UiConfigTextView styledLabel4 = null;
    private UiConfigTextView styledLabel5 = null;

    private UiConfigTextView styledLabel6 = null;
    private UiConfigTextView styledLabel7 = null;
    private UiConfigTextView styledLabel8 = null;

    private RelativeLayout unusedLayout = null;

    private UiConfigTextView unusedText = null;

    protected View backgroundView = null;
    private TextView synopsisText = null;
    private TextView secondaryText = null;

    private TextView tertiaryText = null;

    private TextView eventInfoText = null;
    /**
     * Event-info text built by updateEventInfo, which replaces this builder on every run;
     * clearCaches empties it.
     */
    private SpannableStringBuilder eventInfoSpan = new SpannableStringBuilder();
    private TextView genreText = null;
    private SpannableStringBuilder genreSpan = new SpannableStringBuilder();

    private ImageLoaderTask loaderTask = null;

    private ImageView logoImage = null;
    /**
     * Shows how much of an airing event has elapsed, as the percentage from calculateProgress.
     */
    private ProgressBar progressBar = null;
    /**
     * Play button over the image; updateProgress shows it only for airing, unrestricted events,
     * and a tap requests PLAY.
     */
    private ImageView playOverlay = null;
    private HorizontalScrollView scrollView = null;
    /**
     * Main event image: Picasso fills it in landscape mode, and the cropped, rounded loader path
     * fills it in portrait mode.
     */
    private ImageView menuImage = null;
    /**
     * Dimmed full-size overlay that holds tooltipText and stays hidden except during showTooltip.
     */
    private RelativeLayout tooltipLayout = null;
    private UiConfigTextView tooltipText = null;
    /**
     * 2:3 image, made visible only once showSeriesEvent detects a portrait swimlane.
     */
    private ImageView portraitImage = null;
    private TextView titleText = null;
    private TextView eventTimeText = null;
    /**
     * Time and service-icon text from updateEventTime; it is replaced on each update and emptied
     * by clearCaches.
     */
    private SpannableStringBuilder timeSpan = new SpannableStringBuilder();
    private SpannableStringBuilder castSpan = new SpannableStringBuilder();

    private SpannableStringBuilder unusedSpanA = new SpannableStringBuilder();

    private SpannableStringBuilder unusedSpanB = new SpannableStringBuilder();

    private SpannableStringBuilder unusedSpanC = new SpannableStringBuilder();

    /**
     * Scratch span shared by updateCastInfo and updateDirectorInfo. setLabelSpan replaces it, and
     * each caller clears it after handing it to its label, so the other caller starts from empty.
     */
    private SpannableStringBuilder castDirectorSpan = new SpannableStringBuilder();

    private SpannableStringBuilder unusedSpanD = new SpannableStringBuilder();

    /**
     * Panel moved by show and hide; its current width is the slide distance.
     */
    private final RelativeLayout slidingContainer;

    private View viewContainer = null;



    /**
     * Labels blanked by resetViews; the synopsis, cast and director labels are not in this list.
     */
    private List<TextView> infoTextViews;
    private LinearLayout headerLayout = null;

    private LinearLayout contentLayout = null;



    /**
     * Each type array pairs by position with the index array of the same prefix below.
     * updateEventInfo reads types[i] together with indices[i], so paired arrays must keep equal
     * lengths.
     */
    private static final MetadataType[] defaultMetadataTypes = new MetadataType[]{
            MetadataType.SERIES_DATA
    };
    private static final MetadataType[] restrictedMetadataTypes = new MetadataType[]{
            MetadataType.SERIES_DATA
    };
    private static final MetadataType[] seriesMetadataTypes = new MetadataType[]{
            MetadataType.SERIES_DATA
    };
    private static final MetadataType[] detailMetadataTypes = new MetadataType[]{
            MetadataType.PARENTAL_RATING,
            MetadataType.DURATION,
            MetadataType.VIDEO_FORMAT,
            MetadataType.AUDIO_FORMAT
    };

    /**
     * Index passed to collectMetadata for the type at the same position in defaultMetadataTypes.
     */
    private static final int[] defaultIndices = new int[]{
        -1
    };
    private static final int[] restrictedIndices = new int[]{
            -1
    };
    private static final int[] seriesIndices = new int[]{
            -1
    };
    private static final int[] detailIndices = new int[]{
        -1, -1, -1, -1
    };

    private boolean loaded = false;

    private int pendingCount = 0;
    private ScreenHolder screenHolder = null;

    private final DataListeners.DataListener dataListener = new DataListeners.DataListener() {


        @Override
        public void onDataChanged(DataListeners.DataEvent event) {


        }
	};


    /**
     * Wires the view tree once: binds the layout views, styles them, builds the scrollable action
     * row and the tooltip overlay, installs the click handlers and shows the default image. Later
     * methods dereference these views without null checks.
     */
    public QuickActionMenuView(Context context, NavigationStack.NavigationDelegate navigationDelegate, ScreenStateStore.ActionMenuType menuType, SectionFilterListener mFilterListener, boolean forceUpdate) {
        super(context, navigationDelegate, null, null, null, menuType, mFilterListener, forceUpdate);

        // Inflates with this view as parent, so the layout's views become children of this
        // composite and the findViewById calls below can reach them.
        inflate(getContext(), R.layout.component_quick_action_menu_view, this);
        ClientDictionary.applyLayoutDirection(mRootView);

        slidingContainer = (RelativeLayout) findViewById(R.id.quickActionMenuContainer);
        menuImage = (ImageView) findViewById(R.id.quickActionMenuImage);
        adultEventText = (TextView) findViewById(R.id.quickActionMenuAdultEvent);
        channelLogo = (ImageView) findViewById(R.id.quickActionMenuChannelLogo);
        channelNumberText = (TextView) findViewById(R.id.quickActionMenuChannelNo);
        titleText = (TextView) findViewById(R.id.quickActionMenuEventTitle);
        eventInfoText = (TextView) findViewById(R.id.quickActionMenuEventInfo);
        eventTimeText = (TextView) findViewById(R.id.quickActionMenuEventTime);
        genreText = (TextView) findViewById(R.id.quickActionMenuEventGenre);
        castText = (TextView) findViewById(R.id.quickActionMenuCastInfo);
        directorText = (TextView) findViewById(R.id.quickActionMenuDirectorInfo);
        synopsisText = (TextView) findViewById(R.id.quickActionMenuEventSynopsis);


        actionContainer = (FrameLayout) findViewById(R.id.component_horizontal_quick_action_menu_action_container);
        progressBar = (ProgressBar) findViewById(R.id.quickActionMenuProgressBar);
        playOverlay = (ImageView) findViewById(R.id.quickActionMenuImageOverlayPlay);
        channelNoLogoContainer = (RelativeLayout) findViewById(R.id.component_horizontal_quick_action_menu_channel_no_logo_container);


        portraitImage =(ImageView)  findViewById(R.id.component_horizontal_quick_action_menu_portrait_image);
        logoImage = (ImageView) findViewById(R.id.quickActionMenuLogo);
        backgroundImage = (ImageView) findViewById(R.id.quickActionMenuBackgroundImage);
        backgroundView = findViewById(R.id.quickActionMenuBackground);
        // Replaces the bar's drawable with the three-layer one from createProgressDrawable,
        // coloured from the UI configuration.
        progressBar.setProgressDrawable(createProgressDrawable());
        // Title, info, time, genre and channel-number labels take their font, pixel size and
        // colour from ClientUiCommon through the inherited styleTextView. The synopsis is styled
        // inline with the same three settings, with its size in pixels.
        styleTextView(titleText, ClientUiCommon.getTypeface(ClientUiCommon.quickMenuTitleFont), ClientUiCommon.quickMenuTitleTextSize,  ClientUiCommon.quickMenuTitleColor);
        styleTextView(eventInfoText, ClientUiCommon.getTypeface(ClientUiCommon.quickMenuInfoFont), ClientUiCommon.quickMenuInfoTextSize, ClientUiCommon.quickMenuInfoColor);
        styleTextView(eventTimeText, ClientUiCommon.getTypeface(ClientUiCommon.quickMenuTimeFont),  ClientUiCommon.quickMenuTimeTextSize,  ClientUiCommon.quickMenuTimeColor);
        styleTextView(genreText, ClientUiCommon.getTypeface(ClientUiCommon.quickMenuGenreFont), ClientUiCommon.quickMenuGenreTextSize, ClientUiCommon.quickMenuGenreColor);
        styleTextView(channelNumberText, ClientUiCommon.getTypeface(ClientUiCommon.quickMenuChannelNumberFont), ClientUiCommon.quickMenuChannelNumberTextSize, ClientUiCommon.quickMenuChannelNumberColor);
        synopsisText.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.quickMenuSynopsisFont));
        synopsisText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ClientUiCommon.quickMenuSynopsisTextSize);
        synopsisText.setTextColor(ClientUiCommon.quickMenuSynopsisColor);
        infoTextViews = new ArrayList<>(Arrays.asList(titleText, eventInfoText, eventTimeText, genreText, channelNumberText));

        // The action row scrolls sideways with no scroll bar, fading edge or overscroll glow; the
        // inherited mActionsLayout is its only child.
        scrollView = new HorizontalScrollView(context);
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(parms);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        actionContainer.addView(scrollView);

        mActionsLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams actionIndParms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ClientUiCommon.actionIndicatorHeight);
        mActionsLayout.setLayoutParams(parms);
        scrollView.addView(mActionsLayout);

        loadContent(getContext());

        setFocusable(true);
        setClickable(true);

        /*
         * Closes the menu on click, or opens the offline screen when disconnected
         */
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While disconnected, a tap opens OfflineScreen on top of the current screen
                // instead of closing the menu; a failing push is only logged.
                if (ConnectionManager.getInstance().getState() == ConnectionManager.ConnectionState.DISCONNECTED) {
                    try {
                        mNavigationDelegate.getNavigationStack().pushScreen(mNavigationDelegate.getNavigationStack().getCurrentScreen(), OfflineScreen.class, null);
                    } catch (Exception e) {
                        Logger.ignoreException(e);
                    }
                } else {
                    hide();
                }
            }
        });


        // Full-size overlay dimmed to alpha 153 of 255 (about 60%), with the tooltip pinned to its
        // bottom centre; a tap on the overlay hides it at once.
        tooltipLayout = new RelativeLayout(context);
        tooltipLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tooltipLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tooltipLayout.setBackgroundColor(Color.argb(153, 0, 0, 0));

        tooltipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipLayout.setVisibility(View.GONE);
            }
        });

        // Tooltip bubble: always two lines, ellipsized at the end, with menuMargin as its bottom,
        // start and end margin and menuPadding on every side.
        tooltipText = new UiConfigTextView(context);
        RelativeLayout.LayoutParams tooltipParms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tooltipParms.bottomMargin = ClientUiCommon.menuMargin;
        tooltipParms.setMarginStart(tooltipParms.bottomMargin);
        tooltipParms.setMarginEnd(tooltipParms.bottomMargin);
        tooltipText.setLayoutParams(tooltipParms);
        tooltipText.setMaxLines(2);
        tooltipText.setLines(2);

        tooltipText.setEllipsize(TextUtils.TruncateAt.END);
        tooltipText.setIncludeFontPadding(false);
        final int padding = ClientUiCommon.menuPadding;
        tooltipText.setPaddingRelative(padding, padding, padding, padding);
        tooltipText.setGravity(Gravity.CENTER);

        tooltipText.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.menuFont));
        tooltipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.menuTextSize);
        tooltipText.setTextColor(ClientUiCommon.defaultButtonStyle.getTextColor());
        tooltipText.setUiTextCase(ClientUiCommon.menuTextCase);

        tooltipText.setBackgroundResource(R.drawable.menu_round_padding);
        // The cast assumes menu_round_padding inflates to a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        ClientUiCommon.applyGradientTheme(((GradientDrawable) tooltipText.getBackground()), ClientUiCommon.accentStyle);
        tooltipLayout.addView(tooltipText);
        // Added last and kept GONE until showTooltip brings it to the front.
        addView(tooltipLayout);
        tooltipLayout.setVisibility(View.GONE);

        playOverlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for PLAY with the current channel, event and action data.
                performAction(ScreenStateStore.ActionType.PLAY, mChannel, mEvent, mActionData);
            }
        });

        // Starts with the default landscape image and blank labels, the same state that hide
        // restores.
        resetViews();

        addBlockingOverlay(context);
    }

    /**
     * Creates basic progress bar with three settings
     */
    private static Drawable createProgressDrawable() {
        RectShape r = new RectShape();

        ShapeDrawable progressDrawable = new ShapeDrawable(r);
        progressDrawable.getPaint().setColor(ClientUiCommon.quickMenuProgressTrackColor);

        ShapeDrawable progressFill = new ShapeDrawable(r);
        progressFill.getPaint().setColor(ClientUiCommon.heroLayout.getAccentColor());

        ShapeDrawable secondaryProgressFill = new ShapeDrawable(r);
        secondaryProgressFill.getPaint().setColor(Color.parseColor("#00000000"));

        ClipDrawable progressLayer = new ClipDrawable(progressFill, Gravity.START, ClipDrawable.HORIZONTAL);
        ClipDrawable secondaryProgressLayer = new ClipDrawable(secondaryProgressFill, Gravity.START, ClipDrawable.HORIZONTAL);

        LayerDrawable drawable = new LayerDrawable(new Drawable[] {
                progressDrawable,
                progressLayer,
                secondaryProgressLayer
        });
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        drawable.setId(2, android.R.id.secondaryProgress);

        return drawable;
    }

    /**
     * Loads an image, crops it and sets it as the background of the target view
     * @param targetHeight    the height requested from the image loader
     * @param displayHeight   the height the image is cropped to
     */
    private void loadImage(View target, String url, int targetWidth, int targetHeight, boolean fadeIn, int displayHeight, float radius) {
        // targetHeight goes to the loader request, and displayHeight goes to the callback as its
        // crop height; fadeIn becomes the callback's makeVisible flag.
        ImageLoader.getInstance().load(getContext(), url, targetWidth, targetHeight, new ImageLoadCallback(this, displayHeight, radius, target, fadeIn));
    }

    /**
     * Resets caches of Spans
     */
    private void clearCaches() {
        // Empties the four cached spans; showEvent and showSeriesEvent call it before updateData
        // refills them.
        castDirectorSpan.clear();
        eventInfoSpan.clear();
        timeSpan.clear();
        genreSpan.clear();
    }

    /**
     * Resets onscreen elements to their default state.
     */
    private void resetViews() {
        // Shows the default landscape bitmap in menuImage, clears the portrait and logo images and
        // blanks every label in infoTextViews. It runs from the constructor and when the hide
        // slide finishes.
        menuImage.setImageBitmap(ClientUiCommon.linearLandscapeDefault);
        portraitImage.setImageBitmap(null);
        channelLogo.setImageBitmap(null);

        for (TextView view : infoTextViews) {
            view.setText("");
        }
    }

    /**
     * Builds the caption and value span of the cast and director labels
     */
    private void setLabelSpan(String caption, String text) {
        // caption must end with a one-character separator after its visible text: the faded span
        // stops one character short of the caption end, and the value span starts right after the
        // caption. Example: caption "Cast : " (7 chars) and text "A, B" give captionLength 6, a
        // faded span over 0-6 ("Cast :") that leaves the trailing space unstyled, and a value span
        // over 7-11. An empty caption would give -1, which setSpan rejects.
        final int captionLength = caption.length() - 1;

        ColorScheme scheme = new ColorScheme();
        scheme.load(ClientUiCommon.headerTheme);
        // 0.7 × 255 = 178.5, truncated to alpha 178, so the caption is the header-theme colour at
        // about 70% opacity while the value keeps full colour.
        int fadeValue = (int) (0.7f * 255);
        int fade = Color.argb(fadeValue, Color.red(scheme.getColor()), Color.green(scheme.getColor()), Color.blue(scheme.getColor()));

        castDirectorSpan = new SpannableStringBuilder(caption + text);
        castDirectorSpan.setSpan(
                new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.spanFont),
                        ClientUiCommon.spanSize, fade),
                0,
                captionLength,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        castDirectorSpan.setSpan(
                new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.spanFont),
                        ClientUiCommon.spanSize, scheme.getColor()),
                captionLength + 1,
                captionLength + 1 + text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
              );
    }

    /**
     * Updates the Cast Info portion of the window. UI_ELEMENT
     */
    private void updateCastInfo() {

        // Builds the cast line only when actors exist. Otherwise castDirectorSpan is left
        // untouched, and it is empty after clearCaches or a previous clear.
        final List<String> actors = new ArrayList<String>();
        collectMetadata(MetadataType.ACTORS, -1, actors);

        if (actors.size() > 0) {
            String caption = getMetadataCaption(MetadataType.ACTORS) + " : ";
            String cast = TextUtils.join(", ", actors);
            setLabelSpan(caption, cast);
        }

        if (!TextUtils.isEmpty(castDirectorSpan)) {
            castText.setText(castDirectorSpan);
            // Clearing once the label has the text keeps the cast line from showing up as the
            // director line when the event has no directors.
            castDirectorSpan.clear();
            castText.setVisibility(View.VISIBLE);
        } else {
            castText.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the Director Info portion of the window.
     * <p>
     * UI_ELEMENT
     */
    private void updateDirectorInfo() {

        // Same flow as updateCastInfo, applied to directors. It relies on the shared span being
        // empty when no directors exist, which the clear in updateCastInfo provides.
        final List<String> directors = new ArrayList<String>();
        collectMetadata(MetadataType.DIRECTORS, -1, directors);

        if (directors.size() > 0) {
            String caption = getMetadataCaption(MetadataType.DIRECTORS) + " : ";
            String dir = TextUtils.join(", ", directors);
            setLabelSpan(caption, dir);
        }

        if (!TextUtils.isEmpty(castDirectorSpan)) {
            directorText.setText(castDirectorSpan);
            castDirectorSpan.clear();
            directorText.setVisibility(View.VISIBLE);
        } else {
            directorText.setVisibility(View.GONE);
        }

    }

    /**
     * Updates Genre information box of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateGenreInfo() {
        // Fills the genre label from GENRES metadata and the dictionary's genre caption, and keeps
        // the result in genreSpan.
        SpannableStringBuilder genreData = new SpannableStringBuilder("");

        final List<String> genreList = new ArrayList<String>();
        collectMetadata(MetadataType.GENRES, -1, genreList);

        String captionSeparator = ClientDictionary.getGenreCaption(mEvent);
        if (!TextUtils.isEmpty(genreData)) {
            genreData.append(" ");
        }
        // Example: caption "Genre" with [Drama, Comedy] gives "Genre - Drama, Comedy", and an
        // empty caption gives "Drama, Comedy". A caption with no genres still shows "Genre - ",
        // and with both empty the label is hidden.
        if (TextUtils.isEmpty(captionSeparator)) {
            genreData.append(TextUtils.join(", ", genreList));
        } else {
            genreData.append(captionSeparator).append(" - ").append(TextUtils.join(", ", genreList));
        }

        if (!TextUtils.isEmpty(genreData)) {
            genreText.setText(genreData);
            genreText.setVisibility(View.VISIBLE);
        } else {
            genreText.setVisibility(View.GONE);
        }
        genreSpan = genreData;
    }

    /**
     * Updates Event Info information box of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateEventInfo() {
        // Chooses the type list by event kind: linear and catch-up events use the restricted list,
        // VOD events the series list, and anything else the default list. Entries are appended one
        // per line, each styled with the quick-menu info font, size and colour. The result
        // replaces eventInfoSpan, and an empty result hides the label.
        final List<String> list = new ArrayList<String>();

        MetadataType[] eventInfoTypes;
        int[] eventIndices;

        final SpannableStringBuilder data = new SpannableStringBuilder();
        if (ScreenDataLoader.isLinear(mEvent) || ScreenDataLoader.isCatchupEvent(mEvent)) {
            eventInfoTypes = restrictedMetadataTypes;
            eventIndices = restrictedIndices;

        } else if (ScreenDataLoader.isVodEvent(mEvent)) {
            eventInfoTypes = seriesMetadataTypes;
            eventIndices = seriesIndices;
        } else {
            eventInfoTypes = defaultMetadataTypes;
            eventIndices = defaultIndices;
        }

        MetadataType prevType = null;
        for (int i = 0; i < eventInfoTypes.length; i++) {
            MetadataType type = eventInfoTypes[i];
            int index = eventIndices[i];

            list.clear();
            collectMetadata(type, index, list);
            // required to indent only one class of MetadataTypes
            boolean indentFirst = !(prevType == MetadataType.EVENT_ICONS);

            int size = list.size();
            // Example: entries ["S1", "E2"] appended to empty data give S1, a CRLF, then E2. The
            // first entry gets no leading break because data is still empty, and empty entries are
            // skipped.
            for (int pos = 0; pos < size; pos++) {
                String content = list.get(pos);
                if (!TextUtils.isEmpty(content)) {
                    if (indentFirst) {
                        if (data.length() != 0) {
                            data.append("\r\n");
                        }
                        indentFirst = false;
                    }
                    // Bounds are taken before the append so the span covers exactly this entry.
                    int startPos = data.length();
                    int endPos = startPos + content.length();
                    data.append(content);

                    data.setSpan(
                            new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.quickMenuInfoFont), ClientUiCommon.quickMenuInfoTextSize, ClientUiCommon.quickMenuInfoColor),

                            startPos,

                            endPos,

                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // if this is not the last element, add another newline
                    if (pos < (size - 1)) {
                        data.append("\r\n");
                    }
                    // prevType changes only when a type contributed text, so a type with no
                    // entries does not affect the next type's break.
                    prevType = type;
                }
            }
        }

        eventInfoSpan = data;
        if (!TextUtils.isEmpty(data)) {
            eventInfoText.setText(eventInfoSpan);
            eventInfoText.setVisibility(View.VISIBLE);
        } else {
            eventInfoText.setVisibility(View.GONE);
        }
    }
    /**
     * Updates Synopsis information box of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateSynopsis() {
        // Precedence: restricted events always show the restricted notice. Series mode shows the
        // series synopsis or hides the label, with no fallback to the event synopsis. Other events
        // show their own synopsis or hide it.
        if (ClientDictionary.isRestricted(mEvent)) {
            synopsisText.setText(ClientDictionary.getString(R.string.DIC_SYNOPSIS_RESTRICTED_CONTENT));
            synopsisText.setVisibility(View.VISIBLE);

            return;
        }
        if (mIsSeriesEvent) {
            // set a synopsis for series
            String seriesDescription = ClientDictionary.getSeriesSynopsis(mEvent);
            if (!TextUtils.isEmpty(seriesDescription)) {
                synopsisText.setText(seriesDescription);
                synopsisText.setVisibility(View.VISIBLE);
            } else {
                synopsisText.setVisibility(View.GONE);
            }
            return;
        }
        // show synopsis of events
        if (!TextUtils.isEmpty(ClientDictionary.getSynopsis(mEvent))) {
            synopsisText.setText(ClientDictionary.getSynopsis(mEvent));
            synopsisText.setVisibility(View.VISIBLE);
        } else {
            synopsisText.setVisibility(View.GONE);
        }
    }

    /**
     * Updates Event Time information box of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateEventTime() {

        // Builds the time line from the first TIME_DATA entry, then any inline icons from
        // appendInlineIcons, then up to quickMenuMaxServiceIcons service icons from the first
        // EVENT_ICONS entry. The result replaces timeSpan and sets the label's colour and
        // visibility.
        final List<String> list = new ArrayList<String>();
        final SpannableStringBuilder data = new SpannableStringBuilder();
        collectMetadata(MetadataType.TIME_DATA, -1, list);

        int startPos = 0;
        int endPos = 0;
        // Stays 0 when there is no time entry, and that 0 is then the fallback colour for
        // getEventTimeColor and for the service spans that are not highlighted.
        int color = 0;

        if (list.size() > 0) {
            startPos = data.length();
            endPos = startPos + list.get(0).length();
            data.append(list.get(0));

            // Compute fading color
            ColorScheme scheme = new ColorScheme();
            scheme.load(ClientUiCommon.headerTheme);
            // 0.6 × 255 = 153, so the fallback time colour is the header-theme colour at 60%
            // opacity; getEventTimeColor may return a different colour for this event and channel.
            int fadeValue = (int) (0.6f * 255.0f);
            color = Color.argb(fadeValue, Color.red(scheme.getColor()), Color.green(scheme.getColor()), Color.blue(scheme.getColor()));

            int timeColor = ClientDictionary.getEventTimeColor(mEvent, mChannel, color);

            data.setSpan(new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.quickMenuTimeFont), ClientUiCommon.quickMenuTimeTextSize, timeColor), startPos, endPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        list.clear();
        // Height handed to appendInlineIcons, read from the label's current line height.
        int desiredHeight = eventTimeText.getLineHeight();

        appendInlineIcons(data, list, desiredHeight);
        collectMetadata(MetadataType.EVENT_ICONS, -1, list);
        if (list.size() > 0) {

            String essentialServices = list.get(0);
            // Only the first EVENT_ICONS entry is used, split on commas. Example: "HD,AD,5.1" with
            // quickMenuMaxServiceIcons 2 appends HD and AD as icon text and drops 5.1.
            String[] visibleServices = essentialServices.split(",");
            Collator collator = Collator.getInstance(Locale.getDefault());
            // PRIMARY strength compares base letters only, so differences in case or accents do
            // not stop a service from matching the highlighted names.
            collator.setStrength(Collator.PRIMARY);
            // One extra space separates the services from the time text, in addition to the space
            // before each service.
            data.append(" ");

            for (int i = 0; i < visibleServices.length; i++) {
                // At most quickMenuMaxServiceIcons services are shown; the rest are dropped.
                if (i < ClientUiCommon.quickMenuMaxServiceIcons) {
                    data.append(" ");
                    startPos = data.length();
                    endPos = startPos + visibleServices[i].length();
                    data.append(ViewUtils.toIconText(visibleServices[i]));
                    if (collator.compare(visibleServices[i], ClientDictionary.highlightedServiceName) == 0
                            || collator.compare(visibleServices[i], ClientDictionary.altHighlightedServiceName) == 0) {

                        data.setSpan(new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.detailFont), ClientUiCommon.quickMenuTimeTextSize,
                                ClientUiCommon.highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        data.setSpan(new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.detailFont), ClientUiCommon.quickMenuTimeTextSize, color),
                                startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    break;
                }
            }
        }

        timeSpan = data;
        if (!TextUtils.isEmpty(data)) {

            // The colour is looked up again with the same fallback because the time-entry branch
            // above may not have run.
            int textColor = ClientDictionary.getEventTimeColor(mEvent, mChannel, color);
            eventTimeText.setTextColor(textColor);

            // When live-now is enabled for an airing linear event, the text gets the live prefix
            // only if the channel is playable; otherwise it shows the plain time text.
            if (ScreenDataLoader.isLinear(mEvent) && ClientUiCommon.showLiveNowPrefix && ScreenDataLoader.isAiringNow(mEvent)) {
                if (mChannel != null && mChannel.isPlayable) {
                    String timeText = ClientDictionary.getString(R.string.DIC_LIVE_NOW) + " | " + timeSpan;
                    eventTimeText.setText(timeText);
                    eventTimeText.setVisibility(View.VISIBLE);
                } else {
                    eventTimeText.setText(timeSpan);
                }
            } else {
                eventTimeText.setText(timeSpan);
                eventTimeText.setVisibility(View.VISIBLE);
            }
            // Whichever branch ran, the label ends up visible whenever the time text is non-empty.
            eventTimeText.setVisibility(View.VISIBLE);
        } else {
            eventTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Updates Progress Bar of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateProgress() {
        // Shows the play overlay and progress only while the event airs. A restricted airing event
        // hides the overlay as INVISIBLE, keeping its space; a non-airing event hides both as
        // GONE.
        if (mEvent == null) {
            return;
        }
        // update progress bar + play overlay
        if (ScreenDataLoader.isAiringNow(mEvent)) {

            if (ClientDictionary.isRestricted(mEvent)) {
                playOverlay.setVisibility(View.INVISIBLE);
            } else {
                playOverlay.setVisibility(View.VISIBLE);
            }
            if (mEvent != null) {
                long currentTime = TimeProvider.getInstance().getCurrentTimeMillis();
                long duration = mEvent.getDuration();
                long elapsed = (currentTime - mEvent.getStartTime());
                // Example: an event that started 15 minutes ago with a 60-minute duration gives
                // 25; start time and duration must use the same unit as TimeProvider's millisecond
                // clock.
                int progress = calculateProgress(elapsed, duration);

                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            playOverlay.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Updates Background Image of dialog.
     * <p>
     * UI_ELEMENT
     */
    private void updateImage() {

        // Restricted events return before any image load, leaving the image already shown, such as
        // the default set by resetViews.
        if (ClientDictionary.isRestricted(mEvent)) {
            return;
        }
        // update image
        if (mIsPortraitFormat) {
            // show portrait image for 2:3 format
            DmImage image = ClientDictionary.getEventImage(mEvent, true);
            if (image != null && !TextUtils.isEmpty(image.url)) {
                mImageUrl = image.url;
                Picasso.with(getContext()).load(image.url)
                        .error(new BitmapDrawable(getResources(), ClientUiCommon.linearLandscapeDefault))
                        .into(portraitImage);

                // Passes 0 as the loader height and the view's height as the crop height, read
                // once the view is laid out (before layout it is 0).
                final String url = image.url;
                menuImage.post(() -> loadImageInto(menuImage, url, true, menuImage.getHeight(), 25.0f));
            }
        } else {
            // Landscape mode loads only into menuImage, with the same default bitmap on error;
            // mImageUrl records the last URL requested in either mode.
            DmImage image = ClientDictionary.getEventImage(mEvent, false);
            if (image != null && !TextUtils.isEmpty(image.url)) {
                mImageUrl = image.url;
                Picasso.with(getContext()).load(image.url)
                        .error(new BitmapDrawable(getResources(),ClientUiCommon.linearLandscapeDefault))
                        .into(menuImage);
            }
        }
    }

    /**
     * Updates Title of dialog.
     * <p>
     * UI_ELEMENT
     */
    private String updateTitle() {
        // Returns the text for titleText: the restricted-content string for restricted events,
        // which also reveals the styled adult label, or the event title otherwise. The label is
        // hidden as INVISIBLE, not GONE, so it keeps its space.
        String title = null;
        if (ClientDictionary.isRestricted(mEvent)) {
            title = ClientDictionary.getString(R.string.DIC_TITLE_RESTRICTED_CONTENT);

            adultEventText.setText(ClientDictionary.getString(R.string.DIC_TITLE_RESTRICTED_CONTENT));
            adultEventText.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.restrictedLabelFont));
            adultEventText.setTextColor(ClientUiCommon.restrictedLabelColor);
            // setTextSize(float) reads the size in scaled pixels.
            adultEventText.setTextSize(ClientUiCommon.restrictedLabelTextSize);
            adultEventText.setVisibility(View.VISIBLE);
        } else {
            title = ClientDictionary.getEventTitle(mEvent, false, null, -1f);
            adultEventText.setVisibility(View.INVISIBLE);
        }
        return title;
    }

    protected void loadImageInto(View target, String url, boolean fadeIn, int displayHeight, float radius) {
        // Uses the target's current width for the loader and 0 as the loader height; only
        // displayHeight controls the crop.
        loadImage(target, url, target.getWidth(), 0, fadeIn, displayHeight, radius);
    }

    /**
     * Shows the Quick Action Menu view with an animation.
     */
    public void show() {
        // Runs only when hidden, so a second call while shown does nothing. The panel slides in
        // over 250 ms from one panel width to the right, or to the left in RTL, and fillAfter
        // keeps it at rest in place. An analytics event then records the viewed program.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            willAppear(null, null);
            setVisibility(View.VISIBLE);
            slidingContainer.setVisibility(View.VISIBLE);

            final TranslateAnimation animation;
            if (ViewUtils.isRtl()) {
                animation = new TranslateAnimation(-slidingContainer.getWidth(), 0, 0, 0);
            } else {
                animation = new TranslateAnimation(slidingContainer.getWidth(), 0, 0, 0);
            }
            animation.setDuration(250);
            animation.setFillAfter(true);
            slidingContainer.startAnimation(animation);
            Map<String, Object> paramsAnalytics = ClientUiCommon.createParamMap();
            paramsAnalytics.put("Event", mEvent);
            Analytics.getInstance().trackEvent(AnalyticsConstant.AnalyticsEvent.APP_VIEWED_PROGRAM_DETAILES, paramsAnalytics);
        }
    }

    @Override
    public void hide() {
        // Runs only while visible. The selected section is first passed back to the section filter
        // listener, then the panel slides out the way it came. The view becomes GONE and
        // resetViews runs only when the slide ends, so it stays VISIBLE for the 250 ms animation.
        if (getVisibility() == View.VISIBLE) {
            willDisappear();
            if (sSelectedSection != null && sSectionFilterListener != null) {
                sSectionFilterListener.onSectionFilterChanged(sSelectedSection);
            }

            final TranslateAnimation animation;
            if (ViewUtils.isRtl()) {
                animation = new TranslateAnimation(0, -slidingContainer.getWidth(), 0, 0);
            } else {
                animation = new TranslateAnimation(0, slidingContainer.getWidth(), 0, 0);
            }
            animation.setDuration(250);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // A tooltip that is still showing is hidden together with the menu.
                    tooltipText.setVisibility(View.GONE);
                    tooltipLayout.setVisibility(View.GONE);

                    setVisibility(View.GONE);
                    resetViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            slidingContainer.startAnimation(animation);
        }
    }

    @Override
    protected void onDismiss() {
        // Resumes preview playback before the base class dismisses.
        PlaybackState.getInstance().resumePreview();
        super.onDismiss();
    }

    @Override
    protected void refreshContent() {
        // Lighter refresh than updateData, covering only actions, image, title, synopsis and
        // progress; a null title keeps the existing text.
        super.updateActions();

        updateImage();

        String title = updateTitle();
        if (title != null) {
            titleText.setText(title);
        }

        updateSynopsis();
        updateProgress();
    }



    @Override
    protected void showTooltip(String message) {

        // Timeline: fade in over 400 ms, hold for 3000 ms through fadeOut's start delay, then fade
        // out over 400 ms, about 3.8 s in total; both views are hidden at the end.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tooltipLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(400);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tooltipLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(400);
        fadeOut.setStartDelay(3000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn);
        animatorSet.play(fadeOut).after(fadeIn);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tooltipText.setVisibility(View.GONE);
                tooltipLayout.setVisibility(View.GONE);
            }
        });

        // Brought to the front so the overlay covers children added after it. Alpha is set to 0
        // before the view becomes visible so the first frame does not appear at full opacity.
        tooltipLayout.bringToFront();
        tooltipText.setText(message);
        tooltipLayout.setAlpha(0);

        tooltipText.setVisibility(View.VISIBLE);
        tooltipLayout.setVisibility(View.VISIBLE);
        animatorSet.start();

    }

    /**
     * This method sets the background Image and logo image after the hero layout elements are loaded.
     *
     * @param hashMap The HashMap that contains the Bitmaps.
     */
    @Override
    protected void onHeroImagesLoaded(Map<String, Bitmap> hashMap, Exception exception) {
        // Looks up the bitmaps under IMAGE_ID_LOGO and IMAGE_ID_BACKGROUND. A null map or a
        // missing key leaves that view as it was, since nothing here hides it.
        if (getContext() == null) {
            return;
        }
        Bitmap logoBitmap = null;
        Bitmap backgroundBitmap = null;

        if (hashMap != null) {
            logoBitmap = hashMap.get("IMAGE_ID_LOGO");
        }

        if (logoBitmap != null) {
            logoImage.setImageBitmap(logoBitmap);
            logoImage.setVisibility(View.VISIBLE);
        }

        if (hashMap != null) {
            backgroundBitmap = hashMap.get("IMAGE_ID_BACKGROUND");
        }
        if (backgroundBitmap != null) {

            backgroundImage.setImageBitmap(backgroundBitmap);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateData(DmChannel editedChannel, DmEvent editedEvent, DmEvent selectedEvent,
                      DmEvent selectedSeriesEvent, DmEventList seriesEventList, boolean forceUpdate) {
        // The base update runs first; mEvent and mChannel are checked only after it.
        super.updateData(editedChannel, editedEvent, selectedEvent, selectedSeriesEvent, seriesEventList, forceUpdate);

        // Requires an event and either a channel or series mode, so series events can be shown
        // without a channel.
        if (getContext() == null || mEvent == null || (mChannel == null && !mIsSeriesEvent)) {
            // invalid event given
            return;
        }
        updateImage();

        if (mChannel != null) {
            DmImage image = ClientDictionary.getChannelLogo(mChannel, mEvent, ClientUiCommon.quickMenuLogoImageType);
            // Logo loads only with a URL and when hideChannelLogo is off.
            if (image != null && !TextUtils.isEmpty(image.url) && !ClientUiCommon.hideChannelLogo) {
                Picasso.with(getContext()).load(image.url).into(channelLogo);
            }

            // When hideChannelNumber is set, the number text is skipped, not cleared.
            if (!ClientUiCommon.hideChannelNumber) {
                channelNumberText.setText(String.valueOf(mChannel.getNumber()));
            }
            // The container shows for any channel, even when both logo and number are suppressed.
            channelNoLogoContainer.setVisibility(View.VISIBLE);

        } else {
            channelNoLogoContainer.setVisibility(View.GONE);
        }
        // Sections are filled in a fixed order; cast and director run back to back on the shared
        // castDirectorSpan.
        updateActions();
        String title = updateTitle();
        titleText.setText(title);
        updateEventInfo();
        updateGenreInfo();
        updateCastInfo();
        updateDirectorInfo();
        updateEventTime();
        updateSynopsis();
        updateProgress();
        // showEvent and showSeriesEvent pass forceUpdate true, which leaves mInTransition false.
        mInTransition = !forceUpdate;
    }

    /**
     * Returns the displayed event
     *
     * @return DM_event
     */
    public DmEvent getEvent() {
        return mEvent;
    }

    /**
     * Returns the event series object
     *
     * @return DmEvent
     */
    public DmEvent getSeriesEvent() {
        return mSeriesEvent;
    }

    @Override
    protected void onActionsChanged() {
        // Rebuilds only the actions.
        updateActions();
    }

    @Override
    protected void onActionsLoaded(boolean hasActions) {
        // Actions are rebuilt every time; the text sections and progress are refreshed only when
        // the load reported actions.
        updateActions();

        if (hasActions) {
            updateEventInfo();
            updateGenreInfo();
            updateCastInfo();
            updateDirectorInfo();
            updateEventTime();
            updateSynopsis();
            updateProgress();
        }
    }

    /**
     * Sets the series event.
     *
     * @param seriesEvent
     */
    public void setSeriesEvent(DmEvent seriesEvent) {
        mSeriesEvent = seriesEvent;
    }

    /**
     * Shows the Quick Action Menu view with a single event.
     *
     * @param channel channel of event
     * @param event   Event to be displayed in quick action menu
     */
    public void showEvent(DmChannel channel, DmEvent event) {
        // clear existing spans
        clearCaches();

        // force update
        updateData(channel, event, null, null, null, true);
        // Runs after updateData, so mChannel and mEvent hold the event just shown; the loaded data
        // comes back through mAppCacheDataListener.
        ScreenDataLoader.getInstance().loadActionMenuData(mChannel, mEvent, mAppCacheDataListener, null, false, null);
    }

    /**
     * Shows the Quick Action Menu view in series page.
     *
     * @param channel       channel of event
     * @param event         Event to be displayed in quick action menu
     * @param isSeriesEvent enables internal series event mode
     */
    public void showSeriesEvent(DmChannel channel, DmEvent event, boolean isSeriesEvent) {
        // clear existing spans
        clearCaches();

        // The series-page flag is read from the incoming event before updateData replaces mEvent.
        mIsSeriesPage = ScreenDataLoader.isEventSeriesPage(event);
        ScreenDataLoader.setEventSeriesPage(mEvent, false);

        // enable series page, before updateData reads it
        mIsSeriesEvent = isSeriesEvent;

        // force update
        updateData(channel, event, null, null, null, true);

        // a 2:3 swimlane shows the portrait image
        String format = mEvent.getSwimlaneType();

        mSwimlaneType = format;
        // A 2:3 swimlane switches to portrait mode and shows portraitImage, comparing the type
        // string with the enum constant's name. Other formats leave mIsPortraitFormat unchanged
        // here.
        if (format != null && format.equals(ClientUiCommon.AspectRatio.RESOLUTION_2_3.name())) {
            mIsPortraitFormat = true;
            portraitImage.setVisibility(View.VISIBLE);
        }


        ScreenDataLoader.getInstance().loadActionMenuData(mChannel, mEvent, mAppCacheDataListener, null, false, null);
    }

    /**
     * Calculates the progress of an event given
     */
    private int calculateProgress(long elapsed, long duration) {
        // Example: elapsed 15 with duration 60 gives 0.25 × 100 = 25. An elapsed time past the
        // duration gives more than 100. A zero duration gives infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        return (int) (((float) elapsed / (float) duration) * 100f);
    }

}
