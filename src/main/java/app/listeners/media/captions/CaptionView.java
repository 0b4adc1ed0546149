/*
 * A text view that shows its CaptionManager's lines joined by newlines, centred at the bottom.
 * Switching managers detaches the old one first.
 */
package app.listeners.media.captions;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

/** Shows the closed-caption lines of its CaptionManager at the bottom of the video. */
public class CaptionView extends TextView implements CaptionManager.Listener {
    private CaptionManager captionManager;

    public CaptionView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setCaptionManager(CaptionManager manager) {
        // Setting the old manager's listener to null stops it from updating this view after the
        // switch.
        if (captionManager != null) {
            captionManager.setListener(null);
        }
        captionManager = manager;
        if (manager != null) {
            manager.setListener(this);
        } else {
            clear();
        }
    }

    @Override
    public void onCaptionsChanged(List<CharSequence> lines) {
        // An empty list joins to the empty string, which clears the text.
        setText(TextUtils.join("\n", lines));
    }

    public void clear() {
        setText("");
    }
}
