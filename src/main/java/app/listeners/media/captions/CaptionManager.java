/*
 * Keeps its own copy of the caption lines and pushes a fresh copy to its single listener whenever
 * the lines or the listener change.
 */
package app.listeners.media.captions;

import java.util.ArrayList;
import java.util.List;

/** Holds the closed-caption lines now on air and tells its view when they change. */
public class CaptionManager {
    public interface Listener {
        void onCaptionsChanged(List<CharSequence> lines);
    }

    private final List<CharSequence> lines = new ArrayList<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
        // A newly set listener receives the current lines at once, so a view attached mid-stream
        // shows what is already on air.
        if (listener != null) {
            listener.onCaptionsChanged(getLines());
        }
    }

    public void setLines(List<CharSequence> newLines) {
        lines.clear();
        if (newLines != null) {
            lines.addAll(newLines);
        }
        if (listener != null) {
            listener.onCaptionsChanged(getLines());
        }
    }

    public List<CharSequence> getLines() {
        return new ArrayList<>(lines);
    }
}
