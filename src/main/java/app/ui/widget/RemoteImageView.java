/*
 * Loads a remote bitmap for a URL through the MimeTypes loader and shows it. Each result is
 * handled only if it still belongs to the current request. loadImage cancels any earlier request
 * and records the URL and tag. The loader's callbacks are posted to the view's handler, where the
 * stored url is compared with the URL that was loaded. A cancel or a newer load changes url, so
 * late results are dropped before onBitmapLoaded or onLoadFailed runs.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.MimeTypes;
import com.fasterxml.jackson.core.JsonGenerator;
import e.a.a.b.events.Milestones.MilestoneException;
import e.a.a.b.events.Milestones.MilestoneReporter;

public class RemoteImageView extends BaseImageView implements MilestoneReporter {
    protected final Handler handler = new Handler();
    protected String url = null;
    protected Object requestTag = null;

    /**
     * Unlike url, this is not cleared when a load finishes, so it keeps the URL of the last
     * request until cancelRequest or the next loadImage.
     */
    protected String lastUrl = null;

    public RemoteImageView(Context context) {
        super(context);
    }

    @Override
    public void reset() {
        // The pending request is cancelled before the base reset so that a late result is not
        // applied to the reset view.
        cancelRequest();
        super.reset();
    }

    @Override
    public void enumerateMilestones(JsonGenerator gen, Rect bounds) throws MilestoneException {
    }

    protected void onBitmapLoaded(Object tag, String load_url, Bitmap image) {
        setBitmap(image, true);
    }

    protected void onLoadFailed(Object tag, String load_url, Exception error) {
        Logger.ignoreException(error);
    }

    public void cancelRequest() {
        MimeTypes.getInstance().cancel(requestTag);

        // Clearing url makes the checks in handleLoaded and handleError drop any result that is
        // already queued for this request.
        url = null;
        requestTag = null;
        lastUrl = null;
    }

    private final MimeTypes.BitmapListener loadCallback = new MimeTypes.BitmapListener() {
        @Override
        public void onLoaded(final Object tag, final String load_url, final Bitmap bitmap) {
            handleLoaded(tag, load_url, bitmap);
        }

        @Override
        public void onError(final Object tag, final String load_url, final Exception error) {
            handleError(tag, load_url, error);
        }
    };

    protected void handleLoaded(final Object tag, final String load_url, final Bitmap bitmap) {
        // Posting moves the processing onto the looper of the thread that created the view's
        // handler, where url is read and changed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ignore results of requests that have since been replaced or cancelled
                if (!TextUtils.equals(url, load_url))
                    return;

                // The request is cleared before the subclass hook runs, so the hook can start a
                // new load without it being undone.
                url = null;
                requestTag = null;

                onBitmapLoaded(tag, load_url, bitmap);
            }
        });
    }

    protected void handleError(final Object tag, final String load_url, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the URL is compared, so a late result from an earlier request for the same
                // URL is also accepted.
                if (TextUtils.equals(url, load_url)) {
                    url = null;
                    requestTag = null;
                    onLoadFailed(tag, load_url, error);
                }
            }
        });
    }

    public void loadImage(String load_url, int width, int height, Object tag) {
        cancelRequest();
        url = load_url;
        lastUrl = load_url;
        // With no tag given, the view itself identifies the request, and cancelRequest later
        // passes the same object to cancel.
        requestTag = tag != null ? tag : this;

        MimeTypes.getInstance().load(requestTag, url, width, height, loadCallback);
    }
}
