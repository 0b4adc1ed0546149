/*
 * Fills one swimlane tile's views (title, caption, time, glyph, badge, poster, logo, overlay, play
 * icon and progress bar) from a data item, choosing the binding by the item's runtime type: an
 * event, a store classification, or a channel whose binding then depends on the swimlane type. All
 * binding runs once in the constructor, using helpers inherited from EventTileBase and static
 * lookups on ScreenDataLoader, ClientUiMapping, GridSizes and AppConfig. For running events it
 * registers a timer listener on the holder that posts a task to re-run startProgress. That task
 * reaches the views through getHolder, so a holder replaced by setHolder is the one refreshed. In
 * the default channel case the play-icon visibility is written into the passed swimlane model and
 * may be copied into the branding object, so binding mutates objects the caller still holds.
 */
package com.cisco.veop.client.kiott.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.ClientUiMapping;
import com.cisco.veop.client.GridSizes;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screens.ContentSections;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.ui.layout.SwimlaneAdapter;
import com.cisco.veop.client.layout.SwimlaneParams;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.widgets.EventScrollerItemCommon;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.utils.DownloadManager;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.UiTimer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Instances keep only the bound holder and the optional branding; everything else is applied to
 * the holder's views during construction.
 */
public final class FullContentVerticalHelper extends EventTileBase {
    /**
     * Not final: setHolder can replace it, and the per-minute refresh tasks read it back through
     * getHolder when they run rather than capturing the holder at bind time.
     */
    @NotNull
    private SwimlaneAdapter.ItemHolder holder;

    /**
     * May be null; its play-icon visibility overrides the computed one in the event and channel
     * branches, and in the default channel branch it can be overwritten with the model's value.
     */
    @Nullable
    private final EventScrollerItemCommon.ItemBranding eventScrollerItemBranding;

    /**
     * Items that are not an event, classification or channel leave every view untouched. Most view
     * getters are null-checked, so a holder may lack optional views such as the subtitle, glyph,
     * badge or overlay.
     */
    public FullContentVerticalHelper(@Nullable Object dmItem, @NotNull SwimlaneAdapter.ItemHolder holder, @NotNull SwimlaneDataModel swimlaneDataModel, @NotNull SwimlaneParams slParams, @NotNull ClientUiCommon.Visibility showPlayIcon, @Nullable ClientUiCommon.PosterStyle posterStyle, @Nullable EventScrollerItemCommon.ItemBranding eventScrollerItemBranding) {
        super();
        this.holder = holder;
        this.eventScrollerItemBranding = eventScrollerItemBranding;
        // Starts empty and is reused: the event title in the event branch, a glyph string in the
        // two glyph-showing channel branches, and the first event's source in the default channel
        // branch, where the empty value later hides the glyph view.
        String str = "";
        if (dmItem instanceof DmEvent) {
            final DmEvent dmEvent = (DmEvent) dmItem;
            String title = dmEvent.title;
            if (title != null) {
                str = title;
            }
            // The title is used both as the title's accessibility description and as the subtitle
            // text, so a missing title leaves both empty.
            TextView titleView = this.holder.getTitleView();
            if (titleView != null) {
                titleView.setContentDescription(str);
            }
            TextView subtitleView = this.holder.getSubtitleView();
            if (subtitleView != null) {
                subtitleView.setText(str);
            }
            TextView titleView2 = this.holder.getTitleView();
            titleView2.setText(str);
            TextView titleView3 = this.holder.getTitleView();
            if (titleView3 != null) {
                titleView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize(slParams));
            }
            // Compact means fewer than three grid columns on a phone layout: two columns on a
            // phone gives true, three columns or any tablet layout gives false. The same test
            // later picks which glyphs are bound.
            GridSizes gridSizes = GridSizes.INSTANCE;
            boolean compact = gridSizes.getColumnCount() < 3 && gridSizes.isPhoneLayout();
            // bindEventInfo fills the caption and time views and returns a pair; its first value
            // is logged as the source and its second as the type.
            Pair<String, String> eventInfo = bindEventInfo(dmEvent, this.holder.getCaptionView(), this.holder.getTimeView(), slParams, compact);
            final String source = eventInfo.component1();
            final String type = eventInfo.component2();
            Logger.infoMessage("FullContentVerticalHelper", "Event: '" + dmEvent.title + "' Source: '" + source + "' Type: '" + type + '\'');
            // Progress is first shown only for a VOD or PVR event with a saved play position above
            // zero that is not airing now. Example: a VOD event with saved position 0 gives false
            // here.
            boolean showProgress = ScreenDataLoader.isVodEvent(dmEvent) || ScreenDataLoader.isPvr(dmEvent);
            showProgress = showProgress && ScreenDataLoader.getLastPlayPosition(dmEvent) > 0 && !ScreenDataLoader.isAiringNow(dmEvent);
            long elapsed = ScreenDataLoader.getLastPlayPosition(dmEvent);
            // Any event that is none of VOD, show or catchup is then forced to show progress
            // whatever its saved position, so a plain linear event always reaches startProgress
            // with the flag set; the VOD example above stays false.
            showProgress = showProgress || !(ScreenDataLoader.isVodEvent(dmEvent) || ScreenDataLoader.isShow(dmEvent) || ScreenDataLoader.isCatchupEvent(dmEvent));
            // For an airing event the elapsed value becomes clock minus start instead of the saved
            // position: started 600000 before the current clock reading gives 600000. Otherwise
            // elapsed stays the saved play position read above.
            if (showProgress && ScreenDataLoader.isAiringNow(dmEvent)) {
                TimeProvider timeUtils = TimeProvider.getInstance();
                elapsed = timeUtils.getCurrentTimeMillis() - dmEvent.startTime;
            }
            if (this.holder.getProgressBar() != null) {
                startProgress(this.holder.itemView.getContext(), this.holder.getProgressBar(), elapsed, dmEvent.getDuration(), showProgress);
                View progressBar = this.holder.getProgressBar();
                // The per-minute refresh is registered only if startProgress left the bar visible
                // with non-zero progress, and the event is airing now or being recorded.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ProgressBar progressBar2 = this.holder.getProgressBar();
                    if (progressBar2.getProgress() > 0) {
                        if (ScreenDataLoader.isAiringNow(dmEvent) || isRecordingInProgress(dmEvent)) {
                            // Finals for the listener. A recording that is not airing keeps this
                            // bind-time elapsed value on every tick, so its bar only moves when
                            // the tile is bound again.
                            final long elapsedTime = elapsed;
                            final boolean progressShown = showProgress;
                            // Refresh the progress bar every minute while the event is running
                            this.holder.setTimerListener(new UiTimer.TimerListener() {
                                @Override
                                public final void onTimer(UiTimer.Timer timer, long time) {
                                    Logger.debugMessage("FullContentVerticalHelper", "event tile " + dmEvent.title);
                                    // The update is posted as a TaskRunner task, not applied in
                                    // the timer callback itself. Inside it the progress bar is
                                    // fetched again through getHolder, so the current holder's bar
                                    // is used and a holder without a bar skips the tick.
                                    TaskRunner.post(new TaskRunner.Task() {
                                        @Override
                                        public final void execute() {
                                            if (FullContentVerticalHelper.this.getHolder().getProgressBar() != null) {
                                                FullContentVerticalHelper fullContentVerticalHelper = FullContentVerticalHelper.this;
                                                Context context = fullContentVerticalHelper.getHolder().itemView.getContext();
                                                ProgressBar progressBar = FullContentVerticalHelper.this.getHolder().getProgressBar();
                                                // An airing event's elapsed time is taken from the clock again on each tick, so the bar advances.
                                                long elapsedNow = ScreenDataLoader.isAiringNow(dmEvent) ? TimeProvider.getInstance().getCurrentTimeMillis() - dmEvent.startTime : elapsedTime;
                                                fullContentVerticalHelper.startProgress(context, progressBar, elapsedNow, dmEvent.getDuration(), progressShown);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
            // Compact tiles bind the glyph view with three glyphs (record, series record, restart)
            // and the true flag; wider layouts pass no glyph list and the false flag.
            if (gridSizes.getColumnCount() < 3 && gridSizes.isPhoneLayout()) {
                List<String> glyphs = new ArrayList<>();
                glyphs.add(ClientUiMapping.GLYPH_RECORD_FULL);
                glyphs.add(ClientUiMapping.GLYPH_SERIES_RECORD_FULL);
                glyphs.add(ClientUiMapping.GLYPH_RESTART);
                EventTileBase.bindEventTextDefaults(this, this.holder.getGlyphView(), dmEvent, null, slParams, null, ClientUiCommon.TEXT_STYLE_DEFAULT, glyphs, null, true, 148, null);
                TextView timeView = this.holder.getTimeView();
                if (timeView != null) {
                    CharSequence text = timeView.getText();
                    // The time and glyph views are hidden whenever binding left them with empty
                    // text, so empty rows take no space.
                    timeView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                }
                TextView glyphView = this.holder.getGlyphView();
                if (glyphView != null) {
                    CharSequence text2 = glyphView.getText();
                    glyphView.setVisibility(text2.length() > 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                // The glyph view is made visible before binding so that it can be measured with
                // content; the empty-text check that follows then hides it again if binding wrote
                // nothing.
                TextView glyphView = this.holder.getGlyphView();
                if (glyphView != null) {
                    glyphView.setVisibility(View.VISIBLE);
                }
                EventTileBase.bindEventTextDefaults(this, this.holder.getGlyphView(), dmEvent, null, slParams, null, 0, null, null, false, 500, null);
                TextView timeView2 = this.holder.getTimeView();
                if (timeView2 != null) {
                    CharSequence text3 = timeView2.getText();
                    timeView2.setVisibility(text3.length() > 0 ? View.VISIBLE : View.GONE);
                }
                TextView glyphView2 = this.holder.getGlyphView();
                if (glyphView2 != null) {
                    CharSequence text4 = glyphView2.getText();
                    glyphView2.setVisibility(text4.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }
            // Only the first channel image is used as the logo. The overlay is shown only when
            // such an image exists; with no image, the logo and overlay keep whatever state the
            // holder already had.
            DmImage channelImage = CollectionsKt.firstOrNull(dmEvent.channelImages);
            if (channelImage != null) {
                String logoUrl = channelImage.url;
                ImageView logoView = this.holder.getLogoView();
                if (logoView != null) {
                    logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                loadChannelImage(this.holder.itemView.getContext(), this.holder.getLogoView(), logoUrl, slParams, false);
                View overlayView = this.holder.getOverlayView();
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
            }
            // With the badge enabled, its text is set only for a non-empty title, but it is made
            // visible for any non-null title. A null title leaves the badge unchanged, and the
            // setting being off never hides it in this branch.
            if (AppConfig.showEventTitleBadge) {
                String badgeTitle = dmEvent.title;
                if (badgeTitle != null) {
                    if (badgeTitle.length() > 0) {
                        TextView badgeView = this.holder.getBadgeView();
                        if (badgeView != null) {
                            badgeView.setText(badgeTitle);
                        }
                    }
                    TextView badgeView2 = this.holder.getBadgeView();
                    if (badgeView2 != null) {
                        badgeView2.setVisibility(View.VISIBLE);
                    }
                }
            }
            // With no visible subtitle, the event image at the swimlane's resolution is loaded, or
            // a null URL if none exists. With a visible subtitle the preferred image is used
            // instead.
            TextView subtitleView2 = this.holder.getSubtitleView();
            if (subtitleView2 == null || subtitleView2.getVisibility() != View.VISIBLE) {
                ImageView imageView = this.holder.getImageView();
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                DmImage eventImage = ClientUiMapping.getEventImage(dmEvent, swimlaneDataModel.getImageResolution());
                EventTileBase.loadImageDefaults(this, this.holder.itemView.getContext(), this.holder.getImageView(), eventImage != null ? eventImage.url : null, slParams, false, 16, null);
            } else {
                DmImage preferredImage = ClientUiMapping.getPreferredEventImage(dmEvent, swimlaneDataModel.getImageResolution());
                // A preferred image whose resolution type matches the swimlane's goes through the
                // normal loader, otherwise through the fallback loader. With no preferred image,
                // nothing is loaded and the image view keeps its previous content.
                if (preferredImage != null) {
                    if (preferredImage.getResolutionType() == swimlaneDataModel.getImageResolution()) {
                        ImageView imageView2 = this.holder.getImageView();
                        if (imageView2 != null) {
                            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        EventTileBase.loadImageDefaults(this, this.holder.itemView.getContext(), this.holder.getImageView(), preferredImage.url, slParams, false, 16, null);
                    } else {
                        ImageView imageView3 = this.holder.getImageView();
                        if (imageView3 != null) {
                            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        EventTileBase.loadImageFallbackDefaults(this, this.holder.itemView.getContext(), this.holder.getImageView(), preferredImage.url, slParams, false, 16, null);
                    }
                }
            }
            final DmChannel dmChannel = new DmChannel();
            dmChannel.id = dmEvent.channelId;
            dmChannel.name = dmEvent.channelName;
            dmChannel.number = dmEvent.channelNumber;
            TextView subtitleView3 = this.holder.getSubtitleView();
            // A visible subtitle or a missing branding object shows the play icon only while the
            // event airs now, and keeps it invisible otherwise. The else path is reached only with
            // branding present.
            if ((subtitleView3 != null && subtitleView3.getVisibility() == View.VISIBLE) || eventScrollerItemBranding == null) {
                if (ScreenDataLoader.isAiringNow(dmEvent)) {
                    setLogoVisibility(this.holder.itemView.getContext(), this.holder.getIconView(), ClientUiCommon.Visibility.VISIBLE, false);
                } else {
                    setLogoVisibility(this.holder.itemView.getContext(), this.holder.getIconView(), ClientUiCommon.Visibility.INVISIBLE, false);
                }
            } else {
                Context context = this.holder.itemView.getContext();
                ImageView iconView = this.holder.getIconView();
                ClientUiCommon.Visibility playIconVisibility = eventScrollerItemBranding != null ? eventScrollerItemBranding.getPlayIconVisibility() : null;
                // Branding is non-null here, so this throw fires only when the branding reports no
                // play-icon visibility; construction then fails.
                if (playIconVisibility == null) {
                    throw new NullPointerException();
                }
                setLogoVisibility(context, iconView, playIconVisibility, false);
            }
            // Only a non-linear VOD event updates the caption through updateLive, and only if it
            // is not downloaded; a downloaded one keeps its caption as bound. Every other event
            // gets resetCaption.
            if (ScreenDataLoader.isVodEvent(dmEvent) && !ScreenDataLoader.isLinear(dmEvent)) {
                if (!DownloadManager.getInstance().isDownloaded(dmEvent)) {
                    updateLive(this.holder, dmEvent);
                }
            } else {
                resetCaption(this.holder);
            }
        } else if (dmItem instanceof DmStoreClassification) {
            // Classification tiles use only the first image, or a null URL when the list is empty,
            // and bind no text views.
            DmImage classificationImage = CollectionsKt.firstOrNull(((DmStoreClassification) dmItem).images);
            String imageUrl = classificationImage != null ? classificationImage.url : null;
            ImageView imageView4 = this.holder.getImageView();
            if (imageView4 != null) {
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ImageView imageView5 = this.holder.getImageView();
            if (imageView5 != null) {
                // Classification art fills the tile height.
                ViewGroup.LayoutParams layoutParams = imageView5.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            EventTileBase.loadImageDefaults(this, this.holder.itemView.getContext(), this.holder.getImageView(), imageUrl, slParams, false, 16, null);
        } else if (dmItem instanceof DmChannel) {
            // Channels swimlane: the glyph is the not-visible glyph when the channel or its first
            // event is not visible, otherwise the favorite glyph. The first event is null for a
            // channel with no events.
            if (swimlaneDataModel.getSwimlaneType() == ClientUiCommon.SwimlaneType.CHANNELS_SWIMLANE) {
                DmChannel dmChannel = (DmChannel) dmItem;
                DmEvent firstEvent = CollectionsKt.firstOrNull(dmChannel.events.items);
                if (!ScreenDataLoader.getInstance().isChannelVisible(dmChannel, firstEvent)) {
                    str = ClientUiMapping.glyphNotVisible;
                } else {
                    str = ClientUiMapping.glyphFavorite;
                }
                // The glyph view is hidden when the glyph string is empty and otherwise drawn in
                // the icon font at the icon size from the swimlane parameters.
                if (this.holder.getGlyphView() != null) {
                    TextView glyphView4 = this.holder.getGlyphView();
                    if (glyphView4 != null) {
                        glyphView4.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
                    }
                    TextView glyphView5 = this.holder.getGlyphView();
                    if (glyphView5 != null) {
                        glyphView5.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.ICONS));
                    }
                    TextView glyphView6 = this.holder.getGlyphView();
                    if (glyphView6 != null) {
                        glyphView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getIconTextSize());
                    }
                    TextView glyphView7 = this.holder.getGlyphView();
                    // With maxIcons 2, a string "x,y,z" splits into three parts, keeps x and y,
                    // and becomes "x y". The limit of -1 means the "..." marker is never appended.
                    if (glyphView7 != null) {
                        // Show at most the configured number of comma-separated glyphs
                        glyphView7.setText(CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(str, new String[]{","}, false, 0), slParams.getMaxIcons()), " ", "", "", -1, "...", null));
                    }
                }
                // The text size is set twice and the second call wins, so the title ends at the
                // title size.
                TextView titleView4 = this.holder.getTitleView();
                if (titleView4 != null) {
                    titleView4.setText(ClientUiMapping.getChannelDisplayName(dmChannel, null, null, 0));
                    titleView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getSubtitleTextSize());
                    titleView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getTitleTextSize());
                }
                // The time view carries the channel number and the caption is hidden, so the
                // channel name and number are the only text lines on this tile.
                TextView timeView3 = this.holder.getTimeView();
                if (timeView3 != null) {
                    timeView3.setText(String.valueOf(dmChannel.number));
                }
                TextView captionView = this.holder.getCaptionView();
                if (captionView != null) {
                    captionView.setVisibility(View.GONE);
                }
                int tileWidth = this.holder.getTileWidth();
                int iconSize = ClientUiCommon.ICON_SIZE;
                // Regular posters require at least one channel image, since get(0) throws on an
                // empty list. The first image is loaded centered, at half the tile width and half
                // the icon size.
                if (posterStyle == ClientUiCommon.PosterStyle.regular) {
                    ImageView imageView6 = this.holder.getImageView();
                    if (imageView6 != null) {
                        imageView6.setScaleType(ImageView.ScaleType.CENTER);
                    }
                    String posterUrl = dmChannel.images.get(0).url;
                    loadPosterImage(this.holder.itemView.getContext(), this.holder.getImageView(), posterUrl, slParams, tileWidth / 2, iconSize / 2, false);
                } else {
                    // Other poster styles load the second channel image scaled to fill, or a null
                    // URL when the channel has fewer than two images.
                    DmImage secondImage = CollectionsKt.getOrNull(dmChannel.images, 1);
                    String secondImageUrl = secondImage != null ? secondImage.url : null;
                    ImageView imageView7 = this.holder.getImageView();
                    if (imageView7 != null) {
                        imageView7.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    EventTileBase.loadImageDefaults(this, this.holder.itemView.getContext(), this.holder.getImageView(), secondImageUrl, slParams, false, 16, null);
                }
                Context context = this.holder.itemView.getContext();
                ImageView iconView2 = this.holder.getIconView();
                EventScrollerItemCommon.ItemBranding branding = getEventScrollerItemBranding();
                // Branding, when present and set, wins over the passed showPlayIcon; this is the
                // only branch where showPlayIcon is consulted.
                ClientUiCommon.Visibility playIconVisibility = branding != null ? branding.getPlayIconVisibility() : null;
                // Missing branding, or a missing play-icon visibility, takes the one passed in.
                if (playIconVisibility == null) {
                    playIconVisibility = showPlayIcon;
                }
                setLogoVisibility(context, iconView2, playIconVisibility, false);
            } else if (swimlaneDataModel.getSwimlaneType() == ClientUiCommon.SwimlaneType.TV_CHANNELS) {
                // TV channels swimlane: a logo-style tile image, no progress bar, and the channel
                // number either in the title or in the time view.
                DmChannel channel = (DmChannel) dmItem;
                DmEvent firstEvent = CollectionsKt.firstOrNull(channel.events.items);
                TextView timeView4 = this.holder.getTimeView();
                if (timeView4 != null) {
                    timeView4.setText(String.valueOf(channel.number));
                }
                resetCaption(this.holder);
                // The channel's logo-type tile image is tried first; only if it is missing and the
                // channel has a first event does that event's image at the swimlane resolution
                // serve instead. A null result passes a null URL to loadImage.
                DmImage imageForChannelTile = ClientUiMapping.getImageForChannelTile(channel, firstEvent, ClientUiCommon.channelTileLogoImageType);
                if (imageForChannelTile == null && firstEvent != null) {
                    imageForChannelTile = ClientUiMapping.getEventImage(firstEvent, swimlaneDataModel.getImageResolution());
                }
                loadImage(this.holder.itemView.getContext(), this.holder.getImageView(), imageForChannelTile != null ? imageForChannelTile.url : null, slParams, false);
                ImageView imageView8 = this.holder.getImageView();
                if (imageView8 != null) {
                    imageView8.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The image background is the divider color or the dark text color, by app
                // setting, and shows around the fit-centered logo.
                if (AppConfig.channelTileDividerBackground) {
                    ImageView imageView9 = this.holder.getImageView();
                    if (imageView9 != null) {
                        imageView9.setBackgroundColor(ClientUiCommon.dividerColor);
                    }
                } else {
                    ImageView imageView10 = this.holder.getImageView();
                    if (imageView10 != null) {
                        imageView10.setBackgroundColor(ClientUiCommon.TEXT_COLOR_DARK);
                    }
                }
                // This branch takes the play icon visibility straight from the model and ignores
                // both the branding and showPlayIcon.
                setLogoVisibility(this.holder.itemView.getContext(), this.holder.getIconView(), swimlaneDataModel.getPlayIconVisibility(), false);
                ProgressBar progressBar3 = this.holder.getProgressBar();
                if (progressBar3 != null) {
                    progressBar3.setVisibility(View.GONE);
                }
                TextView titleView5 = this.holder.getTitleView();
                if (titleView5 != null) {
                    // With numbers shown in the title, channel 12 named "News" shows as "12 News"
                    // and the separate time view is hidden below.
                    titleView5.setText(ClientUiCommon.SHOW_CHANNEL_NUMBER_IN_TITLE ? String.valueOf(channel.number) + " " + ClientUiMapping.getChannelDisplayName(channel, null, null, 0) : ClientUiMapping.getChannelDisplayName(channel, null, null, 0));
                    titleView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getTitleTextSize());
                }
                if (ClientUiCommon.SHOW_CHANNEL_NUMBER_IN_TITLE) {
                    TextView timeView5 = this.holder.getTimeView();
                    if (timeView5 != null) {
                        timeView5.setVisibility(View.GONE);
                    }
                } else {
                    TextView timeView6 = this.holder.getTimeView();
                    if (timeView6 != null) {
                        // Without numbers in the title, the time view shows the number unless it
                        // renders as "0": channel 0 hides the view, channel 7 shows "7".
                        timeView6.setVisibility(!String.valueOf(channel.number).equals("0") ? View.VISIBLE : View.GONE);
                        timeView6.setText(String.valueOf(channel.number));
                        timeView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getSubtitleTextSize());
                    }
                }
                TextView captionView2 = this.holder.getCaptionView();
                if (captionView2 != null) {
                    captionView2.setVisibility(View.GONE);
                }
                // str is still empty here. Favorite wins over not-visible; a channel that is
                // neither keeps it empty, which sends the code to the branch that hides the glyph.
                if (ScreenDataLoader.isFavoriteChannel(channel)) {
                    str = ClientUiMapping.glyphFavorite;
                } else if (!ScreenDataLoader.getInstance().isChannelVisible(channel, firstEvent)) {
                    str = ClientUiMapping.glyphNotVisible;
                }
                // The null check on the getter guards the single fetched glyph view that the next
                // four calls reuse.
                if (str.length() > 0 && this.holder.getGlyphView() != null) {
                    TextView glyphView8 = this.holder.getGlyphView();
                    glyphView8.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
                    glyphView8.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.ICONS));
                    glyphView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getIconTextSize());
                    glyphView8.setText(CollectionsKt.joinToString(CollectionsKt.take(StringsKt.split(str, new String[]{","}, false, 0), slParams.getMaxIcons()), " ", "", "", -1, "...", null));
                } else {
                    TextView glyphView9 = this.holder.getGlyphView();
                    if (glyphView9 != null) {
                        glyphView9.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any other swimlane type binds the channel as its first (current) event: title,
                // caption, progress, glyphs, logo, tile image, play icon and badge. Most steps
                // fall back to channel data when the channel has no events.
                DmChannel channel = (DmChannel) dmItem;
                final DmEvent firstEvent = CollectionsKt.firstOrNull(channel.events.items);
                // getEventTitle is called even when the channel has no events, so the title text
                // comes from whatever it returns for a null event.
                String eventTitle = ClientUiMapping.getEventTitle(firstEvent, null, 0.0f);
                TextView titleView6 = this.holder.getTitleView();
                if (titleView6 != null) {
                    titleView6.setContentDescription(eventTitle);
                }
                TextView titleView7 = this.holder.getTitleView();
                titleView7.setText(eventTitle);
                TextView titleView8 = this.holder.getTitleView();
                if (titleView8 != null) {
                    titleView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, slParams.getTitleTextSize());
                }
                // With an event, str takes the source from bindEventInfo and later drives glyph
                // binding; without one, bindChannelInfo fills caption and time and str stays
                // empty.
                if (firstEvent != null) {
                    GridSizes gridSizes = GridSizes.INSTANCE;
                    boolean compact = gridSizes.getColumnCount() < 3 && gridSizes.isPhoneLayout();
                    str = bindEventInfo(firstEvent, this.holder.getCaptionView(), this.holder.getTimeView(), slParams, compact).getFirst();
                } else {
                    bindChannelInfo(channel, this.holder.getCaptionView(), this.holder.getTimeView(), slParams);
                }
                if (firstEvent != null) {
                    TimeProvider timeProvider = TimeProvider.getInstance();
                    // Elapsed is always clock minus event start here. The bar is shown only for
                    // linear or live-restart sources; for example, a catchup source passes false.
                    long elapsed = timeProvider.getCurrentTimeMillis() - firstEvent.startTime;
                    if (this.holder.getProgressBar() != null) {
                        startProgress(this.holder.itemView.getContext(), this.holder.getProgressBar(), elapsed, firstEvent.duration, "EVENT_SOURCE_TYPE_LINEAR".equals(firstEvent.source) || "EVENT_SOURCE_TYPE_LIVE_RESTART".equals(firstEvent.source));
                    }
                    // The refresh is registered only for an airing or recording event whose bar
                    // startProgress left visible with progress above zero.
                    if (ScreenDataLoader.isAiringNow(firstEvent) || isRecordingInProgress(firstEvent)) {
                        ProgressBar progressBar4 = this.holder.getProgressBar();
                        Boolean progressVisible = progressBar4 != null ? Boolean.valueOf(progressBar4.getVisibility() == View.VISIBLE) : null;
                        if (progressVisible != null && progressVisible.booleanValue()) {
                            ProgressBar progressBar5 = this.holder.getProgressBar();
                            if (progressBar5.getProgress() > 0) {
                                // Refresh the progress bar every minute while the event is running
                                this.holder.setTimerListener(new UiTimer.TimerListener() {
                                    @Override
                                    public final void onTimer(UiTimer.Timer timer, long time) {
                                        Logger.debugMessage("FullContentVerticalHelper", "event tile " + (firstEvent != null ? firstEvent.title : null));
                                        TaskRunner.post(new TaskRunner.Task() {
                                            @Override
                                            public final void execute() {
                                                if (firstEvent != null) {
                                                    TimeProvider timeUtils = TimeProvider.getInstance();
                                                    long currentTimeMillis = timeUtils.getCurrentTimeMillis();
                                                    // As in the event branch, elapsed time is
                                                    // recomputed from the clock on each tick, so the bar
                                                    // advances.
                                                    long elapsedTime = currentTimeMillis - firstEvent.startTime;
                                                    if (FullContentVerticalHelper.this.getHolder().getProgressBar() != null) {
                                                        FullContentVerticalHelper fullContentVerticalHelper = FullContentVerticalHelper.this;
                                                        Context context = fullContentVerticalHelper.getHolder().itemView.getContext();
                                                        ProgressBar progressBar = FullContentVerticalHelper.this.getHolder().getProgressBar();
                                                        fullContentVerticalHelper.startProgress(context, progressBar, elapsedTime, firstEvent.duration, "EVENT_SOURCE_TYPE_LINEAR".equals(firstEvent.source) || "EVENT_SOURCE_TYPE_LIVE_RESTART".equals(firstEvent.source));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
                GridSizes gridSizes = GridSizes.INSTANCE;
                // On compact layouts glyphs are bound only for catchup, linear or live-restart
                // sources. Any other source, including the empty str of a channel without events,
                // hides the glyph view.
                if (gridSizes.getColumnCount() < 3 && gridSizes.isPhoneLayout()) {
                    if (str.equals("EVENT_SOURCE_TYPE_CATCHUP") || str.equals("EVENT_SOURCE_TYPE_LINEAR") || str.equals("EVENT_SOURCE_TYPE_LIVE_RESTART")) {
                        List<String> glyphs = new ArrayList<>();
                        glyphs.add(ClientUiMapping.GLYPH_RECORD_FULL);
                        glyphs.add(ClientUiMapping.GLYPH_SERIES_RECORD_FULL);
                        glyphs.add(ClientUiMapping.GLYPH_RESTART);
                        EventTileBase.bindEventTextDefaults(this, this.holder.getGlyphView(), firstEvent, null, slParams, null, ClientUiCommon.TEXT_STYLE_DEFAULT, glyphs, null, true, 148, null);
                        TextView timeView9 = this.holder.getTimeView();
                        if (timeView9 != null) {
                            CharSequence text7 = timeView9.getText();
                            timeView9.setVisibility(text7.length() > 0 ? View.VISIBLE : View.GONE);
                        }
                        TextView glyphView14 = this.holder.getGlyphView();
                        if (glyphView14 != null) {
                            CharSequence text8 = glyphView14.getText();
                            glyphView14.setVisibility(text8.length() > 0 ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        TextView glyphView13 = this.holder.getGlyphView();
                        if (glyphView13 != null) {
                            glyphView13.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Wider layouts force the glyph view visible, then bind only the record and
                    // series-record glyphs without restart, and hide the view again if binding
                    // left it empty.
                    TextView glyphView11 = this.holder.getGlyphView();
                    if (glyphView11 != null) {
                        glyphView11.setVisibility(View.VISIBLE);
                    }
                    List<String> glyphs = new ArrayList<>();
                    glyphs.add(ClientUiMapping.GLYPH_RECORD_FULL);
                    glyphs.add(ClientUiMapping.GLYPH_SERIES_RECORD_FULL);
                    EventTileBase.bindEventTextDefaults(this, this.holder.getGlyphView(), firstEvent, null, slParams, null, ClientUiCommon.TEXT_STYLE_DEFAULT, glyphs, null, false, 404, null);
                    TextView timeView8 = this.holder.getTimeView();
                    if (timeView8 != null) {
                        CharSequence text5 = timeView8.getText();
                        timeView8.setVisibility(text5.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                    TextView glyphView12 = this.holder.getGlyphView();
                    if (glyphView12 != null) {
                        CharSequence text6 = glyphView12.getText();
                        glyphView12.setVisibility(text6.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                // The logo comes from the channel's own first image, not the event's channel
                // images, and the overlay is shown only when one exists.
                DmImage logoImage = CollectionsKt.firstOrNull(channel.images);
                if (logoImage != null) {
                    String logoUrl = logoImage.url;
                    ImageView logoView2 = this.holder.getLogoView();
                    if (logoView2 != null) {
                        logoView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    loadChannelImage(this.holder.itemView.getContext(), this.holder.getLogoView(), logoUrl, slParams, false);
                    View overlayView2 = this.holder.getOverlayView();
                    if (overlayView2 != null) {
                        overlayView2.setVisibility(View.VISIBLE);
                    }
                }
                // The lookup order is the reverse of the TV channels branch: the event image
                // first, then the channel's poster-type tile image, tried only when an event
                // exists.
                DmImage tileImage = ClientUiMapping.getEventImage(firstEvent, swimlaneDataModel.getImageResolution());
                if (tileImage == null && firstEvent != null) {
                    tileImage = ClientUiMapping.getImageForChannelTile(channel, firstEvent, ClientUiCommon.channelTilePosterImageType);
                }
                loadImage(this.holder.itemView.getContext(), this.holder.getImageView(), tileImage != null ? tileImage.url : null, slParams, false);
                ScreenDataLoader screenDataLoader = ScreenDataLoader.getInstance();
                // A missing ScreenDataLoader instance ends construction with a
                // NullPointerException.
                if (screenDataLoader == null) {
                    throw new NullPointerException();
                }
                if (ScreenDataLoader.isLinear(firstEvent) && screenDataLoader.isChannelVisible(channel, firstEvent) && !ScreenDataLoader.isAiringNow(firstEvent)) {
                    ScreenDataLoader.isPlayable(firstEvent);
                }
                if (swimlaneDataModel.getActionHandler() != null) {
                    // With an action handler, the play icon is VISIBLE when play is enabled or the
                    // play mode is PLAY, else INVISIBLE. The value is stored on the swimlane
                    // model, so it replaces whatever the model held before.
                    swimlaneDataModel.setPlayIconVisibility(swimlaneDataModel.isPlayEnabled() || swimlaneDataModel.getPlayMode() == ClientUiCommon.PlayMode.PLAY ? ClientUiCommon.Visibility.VISIBLE : ClientUiCommon.Visibility.INVISIBLE);
                } else {
                    // Without a handler, visibility is worked out only while the model still holds
                    // DEFAULT. It turns VISIBLE for a visible linear event that is airing or
                    // playable, unless hideTvChannelsPlayIcon is set and this is the TV channels
                    // screen.
                    if (swimlaneDataModel.getPlayIconVisibility() == ClientUiCommon.Visibility.DEFAULT) {
                        // Once the model holds VISIBLE it no longer holds DEFAULT, so later binds
                        // against the same model skip this block. A result that leaves it DEFAULT
                        // lets the next bind try again.
                        ScreenDataLoader screenDataLoader3 = ScreenDataLoader.getInstance();
                        boolean linearAndVisible = ScreenDataLoader.isLinear(firstEvent) && screenDataLoader3.isChannelVisible(channel, firstEvent);
                        ContentSections.ContentParams contentParams = swimlaneDataModel.getContentParams();
                        MainHubContentView.ScreenType screenType = contentParams != null ? contentParams.screenType : null;
                        if (linearAndVisible && (!AppConfig.hideTvChannelsPlayIcon || screenType != MainHubContentView.ScreenType.TV_CHANNELS)) {
                            if ((ScreenDataLoader.isAiringNow(firstEvent) || ScreenDataLoader.isPlayable(firstEvent)) && (!AppConfig.hideTvChannelsPlayIcon || screenType != MainHubContentView.ScreenType.TV_CHANNELS)) {
                                swimlaneDataModel.setPlayIconVisibility(ClientUiCommon.Visibility.VISIBLE);
                            }
                        }
                        // Branding is synced to the model's value only on this DEFAULT path; when
                        // the model already held another value, the branding keeps its own.
                        EventScrollerItemCommon.ItemBranding branding = getEventScrollerItemBranding();
                        if (branding != null) {
                            branding.setPlayIconVisibility(swimlaneDataModel.getPlayIconVisibility());
                        }
                    }
                }
                Context context = this.holder.itemView.getContext();
                ImageView iconView3 = this.holder.getIconView();
                EventScrollerItemCommon.ItemBranding branding = getEventScrollerItemBranding();
                // Branding holding a value wins; otherwise the model's visibility, possibly just
                // updated above, decides the icon.
                ClientUiCommon.Visibility playIconVisibility = branding != null ? branding.getPlayIconVisibility() : null;
                // Without branding the model's visibility, worked out above, is used.
                if (playIconVisibility == null) {
                    playIconVisibility = swimlaneDataModel.getPlayIconVisibility();
                }
                setLogoVisibility(context, iconView3, playIconVisibility, false);
                // With the badge setting on, the first event's non-empty title becomes the badge
                // text, and any non-null title makes the badge visible. With the setting off, the
                // badge is hidden, which the event branch never does.
                if (AppConfig.showEventTitleBadge) {
                    if (firstEvent != null) {
                        String badgeTitle = firstEvent.title;
                        if (badgeTitle != null) {
                            if (badgeTitle.length() > 0) {
                                TextView badgeView3 = this.holder.getBadgeView();
                                if (badgeView3 != null) {
                                    badgeView3.setText(badgeTitle);
                                }
                            }
                            TextView badgeView4 = this.holder.getBadgeView();
                            if (badgeView4 != null) {
                                badgeView4.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    TextView badgeView5 = this.holder.getBadgeView();
                    if (badgeView5 != null) {
                        badgeView5.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns the swimlane's title text size in pixels; the event branch applies it with
     * COMPLEX_UNIT_PX.
     */
    private static float titleTextSize(SwimlaneParams slParams) {
        return slParams.getTitleTextSize();
    }

    /**
     * May return null; the channel branches treat a null branding, or a null visibility inside it,
     * as absent and fall back to another source.
     */
    @Nullable
    public final EventScrollerItemCommon.ItemBranding getEventScrollerItemBranding() {
        return this.eventScrollerItemBranding;
    }

    /**
     * Read at run time by the posted progress tasks, so they always act on the holder currently
     * stored.
     */
    @NotNull
    public final SwimlaneAdapter.ItemHolder getHolder() {
        return this.holder;
    }

    /**
     * Replacing the holder redirects any timer tasks still registered on the old holder, because
     * their updates fetch views through getHolder.
     */
    public final void setHolder(@NotNull SwimlaneAdapter.ItemHolder holder) {
        this.holder = holder;
    }
}
