package com.cisco.veop.client.kiott.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.widget.RemoteImageView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.ClientUiMapping;
import com.cisco.veop.client.layout.SwimlaneParams;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.ui.layout.SwimlaneAdapter;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * What the tile helpers share: binding an event's or channel's texts and glyphs, its progress,
 * and loading a tile's images (through RemoteImageView).
 */
public class EventTileBase {
    /** Binds the event's time (and its episode title as caption); returns its (source, type). */
    protected Pair<String, String> bindEventInfo(DmEvent event, TextView captionView, TextView timeView, SwimlaneParams params, boolean compact) {
        if (timeView != null) {
            // "HH:mm" is 24-hour in every locale. Example: 20:00 to 21:30 shows "20:00 - 21:30",
            // or "20:00" when compact. A startTime of 0 or less shows no time.
            CharSequence start = DateFormat.format("HH:mm", event.startTime);
            // The compact layout shows the start time only.
            timeView.setText(event.startTime <= 0 ? "" : compact ? start : start + " - " + DateFormat.format("HH:mm", event.getEndTime()));
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.getSubtitleTextSize());
        }
        if (captionView != null) {
            captionView.setText(event.episodeTitle);
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.getSubtitleTextSize());
            // Without an episode title the caption is gone and takes no space.
            captionView.setVisibility(TextUtils.isEmpty(event.episodeTitle) ? View.GONE : View.VISIBLE);
        }
        // The pair is returned even when both views are null.
        return new Pair<String, String>(event.source, event.type);
    }

    /** Binds the channel's number as time and its name as caption. */
    protected void bindChannelInfo(DmChannel channel, TextView captionView, TextView timeView, SwimlaneParams params) {
        if (timeView != null)
            timeView.setText(String.valueOf(channel.number));
        if (captionView != null)
            captionView.setText(channel.name);
    }

    /**
     * Shows elapsed out of duration as a percentage; the bar shows only when enabled and
     * something has elapsed.
     */
    protected void startProgress(Context context, ProgressBar progressBar, long elapsed, long duration, boolean enabled) {
        // Example: 30 of 120 elapsed gives 25. The value is clamped to 0..100, and a duration of 0
        // or less gives 0.
        int progress = duration > 0 ? (int) Math.max(0, Math.min(100, elapsed * 100 / duration)) : 0;
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        // A progress of 0 hides the bar even when enabled.
        progressBar.setVisibility(enabled && progress > 0 ? View.VISIBLE : View.GONE);
    }

    /** A recording of an event that is on air now. */
    protected boolean isRecordingInProgress(DmEvent event) {
        return ScreenDataLoader.isPvr(event) && ScreenDataLoader.isAiringNow(event);
    }

    /**
     * Shows those of the glyphs that apply to the event: record while it records, restart while a
     * live-restart event is on air; joined by the separator, in the text style.
     */
    protected void bindEventText(TextView glyphView, DmEvent event, DmChannel channel, SwimlaneParams params, String prefix, int textStyle, List<String> glyphs, String separator, boolean compact) {
        if (glyphView == null)
            return;
        List<String> shown = new ArrayList<String>();
        for (String glyph : glyphs) {
            // Only the record and restart glyphs can apply; any other glyph in the list is never
            // shown.
            boolean applies = ClientUiMapping.GLYPH_RECORD_FULL.equals(glyph) ? isRecordingInProgress(event)
                    : ClientUiMapping.GLYPH_RESTART.equals(glyph) && event != null && "EVENT_SOURCE_TYPE_LIVE_RESTART".equals(event.source) && ScreenDataLoader.isAiringNow(event);
            // At most getMaxIcons glyphs, in list order; the hub rows' params allow 3.
            if (applies && shown.size() < params.getMaxIcons())
                shown.add(glyph);
        }
        glyphView.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.ICONS), textStyle);
        glyphView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.getIconTextSize());
        // The prefix appears only when at least one glyph shows; with none the text is empty.
        glyphView.setText((prefix != null && !shown.isEmpty() ? prefix : "") + TextUtils.join(separator, shown));
    }

    /**
     * bindEventText with defaults for the parameters whose bit is set in mask (bit 2 channel, 4
     * prefix, 5 text style, 6 glyphs, 7 separator, 8 compact).
     */
    public static void bindEventTextDefaults(EventTileBase tile, TextView glyphView, DmEvent event, DmChannel channel, SwimlaneParams params, String prefix, int textStyle, List<String> glyphs, String separator, boolean compact, int mask, Object unused) {
        // The mask bits are 4 (bit 2), 16 (bit 4), 32, 64, 128 and 256. Example: a mask of 192
        // gives the default glyphs and a " " separator.
        if ((mask & 4) != 0)
            channel = null;
        if ((mask & 16) != 0)
            prefix = null;
        if ((mask & 32) != 0)
            textStyle = ClientUiCommon.TEXT_STYLE_DEFAULT;
        if ((mask & 64) != 0)
            glyphs = Arrays.asList(ClientUiMapping.GLYPH_RECORD_FULL, ClientUiMapping.GLYPH_SERIES_RECORD_FULL);
        if ((mask & 128) != 0)
            separator = " ";
        if ((mask & 256) != 0)
            compact = false;
        tile.bindEventText(glyphView, event, channel, params, prefix, textStyle, glyphs, separator, compact);
    }

    /** Loads the URL into the image view at the view's size; fadeIn fades the image in. */
    protected void loadImage(Context context, ImageView imageView, String url, SwimlaneParams params, boolean fadeIn) {
        // A null view gives a 0 x 0 size. A view not yet laid out also reports 0 for its width and
        // height.
        loadPosterImage(context, imageView, url, params, imageView == null ? 0 : imageView.getWidth(), imageView == null ? 0 : imageView.getHeight(), fadeIn);
    }

    /** loadImage with fadeIn true when bit 4 of mask is set. */
    public static void loadImageDefaults(EventTileBase tile, Context context, ImageView imageView, String url, SwimlaneParams params, boolean fadeIn, int mask, Object unused) {
        // fadeIn is true if either the bit or the argument says so; the bit cannot turn it off.
        tile.loadImage(context, imageView, url, params, (mask & 16) != 0 || fadeIn);
    }

    /** An image of another kind than the tile's: cropped to the tile, rather than stretched. */
    protected void loadImageFallback(Context context, ImageView imageView, String url, SwimlaneParams params, boolean fadeIn) {
        if (imageView != null)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage(context, imageView, url, params, fadeIn);
    }

    public static void loadImageFallbackDefaults(EventTileBase tile, Context context, ImageView imageView, String url, SwimlaneParams params, boolean fadeIn, int mask, Object unused) {
        tile.loadImageFallback(context, imageView, url, params, (mask & 16) != 0 || fadeIn);
    }

    protected void loadChannelImage(Context context, ImageView logoView, String url, SwimlaneParams params, boolean fadeIn) {
        loadImage(context, logoView, url, params, fadeIn);
    }

    /** Loads the URL at width x height into the view, when it is a RemoteImageView. */
    protected void loadPosterImage(Context context, ImageView imageView, String url, SwimlaneParams params, int width, int height, boolean fadeIn) {
        // Other ImageViews, and an empty or null URL, load nothing, and the view keeps what it
        // showed.
        if (imageView instanceof RemoteImageView && !TextUtils.isEmpty(url))
            ((RemoteImageView) imageView).loadImage(url, width, height, null);
    }

    /** Shows the play icon for VISIBLE; hides it otherwise. */
    protected void setLogoVisibility(Context context, ImageView iconView, ClientUiCommon.Visibility visibility, boolean animate) {
        if (iconView != null)
            iconView.setVisibility(visibility == ClientUiCommon.Visibility.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    /** A VOD event that streams: its caption shows. */
    protected void updateLive(SwimlaneAdapter.ItemHolder holder, DmEvent event) {
        TextView caption = holder.getCaptionView();
        if (caption != null)
            caption.setVisibility(TextUtils.isEmpty(caption.getText()) ? View.GONE : View.VISIBLE);
    }

    /** Hides the caption. */
    protected void resetCaption(SwimlaneAdapter.ItemHolder holder) {
        TextView caption = holder.getCaptionView();
        if (caption != null)
            caption.setVisibility(View.GONE);
    }
}
