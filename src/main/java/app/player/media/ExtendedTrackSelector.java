/*
 * A DefaultTrackSelector built from a track-selection factory. Its text-track override passes
 * every argument straight to the parent, so subtitle selection, audio-language matching and the
 * returned score behave exactly as in DefaultTrackSelector.
 */
package app.player.media;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public class ExtendedTrackSelector extends DefaultTrackSelector {
    public ExtendedTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }

    @Override
    protected Pair<ExoTrackSelection.Definition, TextTrackScore> selectTextTrack(TrackGroupArray groups, int[][] formatSupport, Parameters params, @Nullable String selectedAudioLanguage) throws ExoPlaybackException {
        return super.selectTextTrack(groups, formatSupport, params, selectedAudioLanguage);
    }
}
