/*
 * Drives the ExoPlayerMediaView of a started MainActivity directly. It shows a subtitle cue and a
 * CaptionManager line, clears both with refresh, then applies a caption style, text scale and
 * bottom padding, reading the subtitle view's private fields to confirm them.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;

import com.cisco.veop.client.MainActivity;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;

import app.listeners.media.captions.CaptionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class CaptionsTest {
    @Test
    public void showsAndClearsCuesAndCaptionsAndAppliesTheCaptionStyle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExoPlayerMediaView view = PlayStreamTest.playerView(activity);
        // Supplies the closed-caption lines that captionView shows.
        CaptionManager captions = new CaptionManager();
        view.setCaptionSource(captions);
        captions.setLines(List.of("CC line"));
        view.setCues(List.of(new Cue.Builder().setText("Subtitle").build()));
        view.setCaptionVisible(true);
        // Cue and caption updates take effect once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Subtitle", PlayStreamTest.cues(view).get(0).text.toString());
        assertEquals("CC line", view.captionView.getText().toString());
        // 0 is View.VISIBLE.
        assertEquals(0, view.captionView.getVisibility());

        // refresh empties the cue list and the caption text.
        view.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayStreamTest.cues(view).isEmpty());
        assertEquals("", view.captionView.getText().toString());

        CaptionStyleCompat style = new CaptionStyleCompat(Color.YELLOW, Color.BLACK, Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.DEFAULT);
        // Style, text scale and bottom padding are applied in one call.
        view.setCaptionStyle(style, 2.0f, 12);
        assertSame(style, ReflectionHelpers.getField(view.subtitleView, "style"));
        // Scale 2.0 doubles the default fraction: 2 × 0.0533 = 0.1066.
        assertEquals(0.1066f, (float) ReflectionHelpers.getField(view.subtitleView, "defaultTextSize"), 1e-4f);
        assertEquals(12, view.subtitleView.getPaddingBottom());

        // A scale that is not a number and a negative padding fall back to the defaults.
        view.setCaptionStyle(null, Float.NaN, -5);
        // A null style becomes CaptionStyleCompat.DEFAULT.
        assertSame(CaptionStyleCompat.DEFAULT, ReflectionHelpers.getField(view.subtitleView, "style"));
        // A NaN scale counts as 1, so the fraction is 0.0533; padding -5 becomes 0.
        assertEquals(0.0533f, (float) ReflectionHelpers.getField(view.subtitleView, "defaultTextSize"), 1e-4f);
        assertEquals(0, view.subtitleView.getPaddingBottom());
    }
}
