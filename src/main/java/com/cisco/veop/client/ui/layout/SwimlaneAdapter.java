/*
 * Supplies the tiles of one swimlane to a carousel. The adapter creates a TileView for every slot
 * and gives every slot the same fixed width and height. It fills a slot by handing the model's
 * item and the tile's ItemHolder to a new FullContentVerticalHelper. Each TileView builds its
 * poster, progress bar and text rows once and exposes them through ItemHolder. ItemHolder's reset
 * clears what the last item left, including its per-minute UiTimer listener, so a tile should be
 * reset before bind gives it its next item.
 */
package com.cisco.veop.client.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.Carousel;
import app.ui.widget.RemoteImageView;
import app.ui.widget.Scroller;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.kiott.utils.FullContentVerticalHelper;
import com.cisco.veop.client.layout.SwimlaneParams;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.widgets.EventScrollerItemCommon;
import com.cisco.veop.sf_ui.utils.UiTimer;

/**
 * The tiles of a swimlane: a carousel adapter over the swimlane model's items, each tile bound by
 * FullContentVerticalHelper.
 */
public class SwimlaneAdapter extends Carousel.BaseCarouselAdapter {
    /**
     * The swimlane whose getItems list configureItem indexes; it is also handed to every helper.
     */
    private final SwimlaneDataModel model;
    private final SwimlaneParams params;
    /**
     * Every tile's size in pixels, written by measureItem for each index, so all tiles in the lane
     * are the same size.
     */
    private final int tileWidth;
    private final int tileHeight;

    public SwimlaneAdapter(SwimlaneDataModel model, SwimlaneParams params, int tileWidth, int tileHeight) {
        this.model = model;
        this.params = params;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        // The count is taken once from the list size here, while configureItem reads the list by
        // index later, so the list must not shrink below this count while the adapter is in use.
        this.itemCount = model.getItems().size();
    }

    @Override
    protected Scroller.ScrollerViewHolder createItemView(Context context, int index, int mappedIndex) {
        // Every slot gets a TileView, which is what lets configureItem cast the holder back to
        // TileView.
        return new TileView(context);
    }

    @Override
    protected void measureItem(int index, int mappedIndex, int[] size) {
        // size is an out-parameter: index 0 takes the width and index 1 the height, e.g. 200 and
        // 280 for a 200 by 280 tile, whatever the item index.
        size[0] = tileWidth;
        size[1] = tileHeight;
    }

    @Override
    protected void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex) {
        // The item is picked by index, not by mappedIndex.
        bind((TileView) holder, model.getItems().get(index), model, params);
    }

    /** Binds the tile to the item of the swimlane through FullContentVerticalHelper. */
    public static void bind(TileView tile, Object item, SwimlaneDataModel model, SwimlaneParams params) {
        // Branding carries the model's play-icon visibility to the helper, which also receives the
        // same value as its own argument.
        EventScrollerItemCommon.ItemBranding branding = new EventScrollerItemCommon.ItemBranding();
        branding.setPlayIconVisibility(model.getPlayIconVisibility());
        // A new helper is made on every bind and stored on the tile in place of the last one; the
        // tile's holder is passed so the helper writes into that tile's views.
        tile.helper = new FullContentVerticalHelper(item, tile.holder, model, params, model.getPlayIconVisibility(), null, branding);
    }

    /** A tile: the poster with logo, play icon and badge over it, the progress bar and the texts. */
    public static class TileView extends LinearLayout implements Scroller.ScrollerViewHolder {
        /**
         * Built in the constructor, so its views are part of the tile before any bind.
         */
        public final ItemHolder holder;
        /**
         * Null until the first bind.
         */
        public FullContentVerticalHelper helper;

        public TileView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setFocusable(true);
            holder = new ItemHolder(this);
        }

        @Override
        public void reset() {
            holder.reset();
        }

        @Override
        public void setScrollerItemId(int id) {
            // The view id is the scroller id plus one, e.g. scroller item 0 gets view id 1.
            setId(id + 1);
        }

        @Override
        public void setSize(int width, int height) {
            // Replaces any earlier layout params with these exact pixel dimensions.
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // Recorded so helpers can read, through getTileWidth, the width the tile was actually
            // given, which is kept apart from the adapter's own tileWidth field.
            holder.tileWidth = width;
        }
    }

    /** The views of a tile that the tile helpers bind. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        private final RemoteImageView imageView;
        private final RemoteImageView logoView;
        private final ImageView iconView;
        private final View overlayView;
        private final TextView badgeView;
        private final ProgressBar progressBar;
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView captionView;
        private final TextView timeView;
        private final TextView glyphView;
        /**
         * Stays 0 until the tile's setSize runs.
         */
        private int tileWidth = 0;
        /**
         * The listener this holder has registered with UiTimer, kept so the next setTimerListener
         * call can unregister it.
         */
        private UiTimer.TimerListener timerListener;

        public ItemHolder(LinearLayout tile) {
            super(tile);
            Context context = tile.getContext();
            // A FrameLayout draws its children in the order they are added, so the image sits at
            // the bottom, the overlay darkens it, and the logo, play icon and badge lie on top.
            FrameLayout poster = new FrameLayout(context);
            imageView = new RemoteImageView(context);
            poster.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlayView = new View(context);
            // ARGB black at alpha 0x66 of 0xFF, about 40 percent, so the poster still shows
            // through the overlay.
            overlayView.setBackgroundColor(0x66000000);
            poster.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            logoView = new RemoteImageView(context);
            // The logo is 48 by 48 raw pixels, not density-independent units, in the top start
            // corner.
            poster.addView(logoView, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.START));
            iconView = new ImageView(context);
            iconView.setImageResource(android.R.drawable.ic_media_play);
            poster.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            badgeView = text(context);
            badgeView.setBackgroundColor(0xCC202020);
            poster.addView(badgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // Height 0 with weight 1 makes the poster take whatever height is left after the
            // 6-pixel bar and the text rows, e.g. 280 minus 6 minus the text heights.
            tile.addView(poster, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            tile.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            // The text rows stack under the bar in this order: title, subtitle, caption, time,
            // glyph.
            titleView = add(tile, text(context));
            subtitleView = add(tile, text(context));
            captionView = add(tile, text(context));
            timeView = add(tile, text(context));
            glyphView = add(tile, text(context));
            // A new tile starts in the same cleared state as a recycled one.
            reset();
        }

        private static TextView text(Context context) {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setSingleLine(true);
            return view;
        }

        private static TextView add(LinearLayout tile, TextView view) {
            tile.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        /** A recycled tile starts without the texts, images, marks and timer of its previous item. */
        void reset() {
            // Unregisters the previous item's minute listener, so a recycled tile is not redrawn
            // for an item it no longer shows.
            setTimerListener(null);
            imageView.reset();
            logoView.reset();
            for (TextView view : new TextView[]{badgeView, titleView, subtitleView, captionView, timeView, glyphView})
                view.setText("");
            badgeView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            // The play icon is INVISIBLE rather than GONE, unlike the badge, subtitle, overlay and
            // bar; the bar also goes back to 0.
            iconView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
        }

        /** The tile's per-minute listener, in place of the one it had. */
        public void setTimerListener(UiTimer.TimerListener listener) {
            // The old listener is removed first, so setting the same listener again leaves it
            // registered once, and passing null only unregisters.
            UiTimer.getInstance().removeListener(UiTimer.Timer.MINUTE, timerListener);
            timerListener = listener;
            if (listener != null)
                UiTimer.getInstance().addListener(UiTimer.Timer.MINUTE, listener);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public View getOverlayView() {
            return overlayView;
        }

        public TextView getBadgeView() {
            return badgeView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public TextView getCaptionView() {
            return captionView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getGlyphView() {
            return glyphView;
        }

        /**
         * The width from the tile's last setSize, or 0 before it.
         */
        public int getTileWidth() {
            return tileWidth;
        }
    }
}
