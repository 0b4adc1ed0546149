/*
 * Stacks a video surface, two caption layers and two opaque cover views in one layout, and exposes
 * setters that show, hide or style them. Visibility changes and cue updates are posted through
 * TaskRunner, while caption style, safe area and caption source are applied on the calling thread.
 * handleVisibility reports player visibility to the root MainActivity, either at once or after a
 * delay. Each call installs a fresh PendingTask, so a delayed report fires only if no later call
 * followed it.
 */
package app.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.listeners.media.captions.CaptionManager;
import app.listeners.media.captions.CaptionView;
import app.navigation.RootController;

import java.util.LinkedList;
import java.util.List;

public class ExoPlayerMediaView extends RelativeLayout {
    public static final int DEFAULT_PADDING = 0;
    public static final float DEFAULT_TEXT_SCALE = 1.0f;
    private static final CaptionStyleCompat DEFAULT_CAPTION_STYLE = CaptionStyleCompat.DEFAULT;
    /**
     * Delay in milliseconds before the delayed visibility report from handleVisibility fires.
     */
    private static final long HIDE_DELAY_MS = 1500;
    /**
     * Static, so this one list is shared by every instance of the view.
     */
    private static final List<Cue> cues = new LinkedList<>();
    private static String TAG = "ExoPlayer2MediaView";
    protected int bottomPadding = 0;
    protected View bottomCover = null;
    protected SurfaceView surfaceView = null;
    protected View topCover = null;
    protected SubtitleView subtitleView = null;
    protected CaptionView captionView = null;
    protected float textScale = DEFAULT_TEXT_SCALE;
    protected CaptionStyleCompat captionStyle = DEFAULT_CAPTION_STYLE;
    /**
     * getSafeArea copies this into the caller's Rect instead of returning it, so callers cannot
     * change the stored area.
     */
    protected final Rect safeArea = new Rect();
    /**
     * Token for the latest handleVisibility call, which each PendingTask compares itself against.
     */
    private PendingTask pendingTask = new PendingTask();

    /**
     * Creates all five children, each filling the parent; every child except the surface starts
     * invisible.
     */
    public ExoPlayerMediaView(Context context) {
        super(context);
        this.surfaceView = new SurfaceView(context);
        // Children are added bottom to top. Later views draw over earlier ones, so the covers sit
        // above both caption layers, and those sit above the video surface.
        addView(this.surfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.subtitleView = new SubtitleView(context);
        RelativeLayout.LayoutParams subtitleViewParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Captions start hidden until setCaptionVisible is called.
        this.subtitleView.setVisibility(View.INVISIBLE);
        addView(this.subtitleView, subtitleViewParas);
        this.captionView = new CaptionView(context);
        RelativeLayout.LayoutParams captionViewParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.captionView.setVisibility(View.INVISIBLE);
        addView(this.captionView, captionViewParas);
        this.topCover = new View(context);
        RelativeLayout.LayoutParams topCoverParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Opaque black, so a visible cover fully hides the video under it.
        this.topCover.setBackgroundColor(Color.BLACK);
        this.topCover.setVisibility(View.INVISIBLE);
        addView(this.topCover, topCoverParas);
        this.bottomCover = new View(context);
        RelativeLayout.LayoutParams bottomCoverParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.bottomCover.setBackgroundColor(Color.BLACK);
        this.bottomCover.setVisibility(View.INVISIBLE);
        addView(this.bottomCover, bottomCoverParas);
    }

    public void refresh() {
        // cues is never filled, so this clears the shown subtitles
        setCues(cues);
        this.captionView.clear();
    }

    /**
     * The caller supplies the Rect to fill; passing null throws.
     */
    public void getSafeArea(Rect rect) {
        rect.set(this.safeArea);
    }

    /**
     * Each argument is normalized before it is stored, so stored values are never null, negative
     * or NaN.
     */
    public void setCaptionStyle(CaptionStyleCompat style, float textScale, int bottomPadding) {
        if (style == null) {
            style = DEFAULT_CAPTION_STYLE;
        }
        this.captionStyle = style;
        // Written as !(x >= 0) so that NaN, which fails every comparison, is replaced too; both
        // -0.5 and NaN become 1.0, while 0 is kept.
        if (!(textScale >= 0.0f)) {
            textScale = DEFAULT_TEXT_SCALE;
        }
        this.textScale = textScale;
        // For example, -10 becomes 0; the padding is applied below the subtitle text.
        if (bottomPadding < 0) {
            bottomPadding = 0;
        }
        this.bottomPadding = bottomPadding;
        // Applied directly on the calling thread, not posted like the visibility setters.
        this.subtitleView.setStyle(this.captionStyle);
        // The text size is a fraction of the view height. A scale of 1.0 gives 0.0533, and a scale
        // of 2.0 gives 0.1066.
        this.subtitleView.setFractionalTextSize(this.textScale * SubtitleView.DEFAULT_TEXT_SIZE_FRACTION);
        this.subtitleView.setPaddingRelative(0, 0, 0, this.bottomPadding);
    }

    /**
     * Only stored here, to be read back by getSafeArea.
     */
    public void setSafeArea(int left, int top, int right, int bottom) {
        this.safeArea.set(left, top, right, bottom);
    }

    /**
     * The change is posted, so it takes effect when TaskRunner runs the task, not on return.
     */
    public void setTopCoverVisible(final boolean visible) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                ExoPlayerMediaView.this.topCover.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public void setBottomCoverVisible(final boolean visible) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                ExoPlayerMediaView.this.bottomCover.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * False reports hidden at once; true reports visible at once, or after HIDE_DELAY_MS when
     * isAutoHide is set.
     */
    public void handleVisibility(final boolean visibility, final boolean isAutoHide) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                // Replacing the token first invalidates any delayed task still queued. Example:
                // show with auto-hide at 0 ms queues task A; hide at 500 ms installs B and reports
                // false; at 1500 ms A sees it is not B and does nothing.
                ExoPlayerMediaView.this.pendingTask = ExoPlayerMediaView.this.new PendingTask();
                if (visibility) {
                    if (isAutoHide) {
                        // After HIDE_DELAY_MS the task reports the player as visible, but only if
                        // no newer call has replaced it.
                        TaskRunner.postDelayed(ExoPlayerMediaView.this.pendingTask, HIDE_DELAY_MS);
                    } else {
                        ((MainActivity) RootController.getInstance()).onPlayerVisibilityChanged(true);
                    }
                } else {
                    ((MainActivity) RootController.getInstance()).onPlayerVisibilityChanged(false);
                }
            }
        });
    }

    /**
     * Both caption layers are toggled together in one posted task, so they never differ after it
     * runs.
     */
    public void setCaptionVisible(final boolean visible) {
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                ExoPlayerMediaView.this.captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                ExoPlayerMediaView.this.subtitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Applied at once on the calling thread, not posted.
     */
    public void setCaptionSource(CaptionManager manager) {
        this.captionView.setCaptionManager(manager);
    }

    /**
     * A null list is ignored, so it neither clears nor changes the shown cues; pass an empty list
     * to clear them.
     */
    public void setCues(final List<Cue> newCues) {
        if (newCues != null) {
            TaskRunner.post(new TaskRunner.Task() {
                @Override
                public void execute() {
                    ExoPlayerMediaView.this.subtitleView.setCues(newCues);
                }
            });
        }
    }

    // Acts only if no newer task has replaced it in the meantime
    private class PendingTask implements TaskRunner.Task {
        /**
         * Private, so only this view creates tokens.
         */
        private PendingTask() {
        }

        @Override
        public void execute() {
            // An identity check against the latest token, so any handleVisibility call made after
            // this task was queued turns it into a no-op.
            if (ExoPlayerMediaView.this.pendingTask == this) {
                ((MainActivity) RootController.getInstance()).onPlayerVisibilityChanged(true);
            }
        }
    }
}
