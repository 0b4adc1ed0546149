/*
 * Plays one session at a time with ExoPlayer into an ExoPlayerMediaView. Each start first stops
 * the previous playback, then either plays the session URL or asks the matching provider for one.
 * The provider callbacks act only while their request is still the current providerRequest. Each
 * play builds a fresh engine around the shared decoder and track selectors, so language and
 * tunnelling settings carry over between starts. EngineListener turns engine events into
 * PlaybackStatus updates and analytics through setState, and reportStart delivers the start
 * outcome to its listener once.
 */
package app.hub.client.ui.player;

import android.content.Context;
import android.net.Uri;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import app.media.client.core.playback.ProviderBase;
import app.media.sdk.core.playback.MediaTrack;
import app.media.sdk.core.playback.PlayerException;
import app.player.ExoPlayerMediaView;
import app.player.impl.session.PlayerMediaSession;
import app.player.manifest.ManifestRequestInterceptor;
import app.player.media.ExtendedTrackSelector;
import app.player.media.ListeningOkHttpDataSourceFactory;
import app.player.media.OkHttpListeners;
import app.player.media.TunnelingDecoderSelector;
import app.player.udp.UdpDataSourceFactory;
import media.player.engine.api.playback.PlaybackSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a streaming session with ExoPlayer into an ExoPlayerMediaView: HTTP(S) streams through the
 * listening OkHttp data sources, udp:// streams through the UDP source. A session whose DRM type
 * names a registered provider (ProviderBase) plays the URL that provider hands back. Keeps the
 * playback status and tells the analytics listeners of start, content, pause, seek, bitrate, error
 * and stop.
 */
public class StreamingPlayer implements Player {
    /** Told once of a start's outcome: no error once playback has started, else the error that ended it. */
    public interface StartListener {
        /**
         * Called with null once the engine is playing; a provider parameter failure, a provider
         * session error or an engine error arrives as the error instead.
         */
        void onStartResult(Exception error);
    }

    /**
     * Used only for HTTP(S) streams, passed as both of the first two timing arguments of the call
     * factory provider.
     */
    private static final int TIMEOUT_MS = 8000;

    private final Context context;
    private final ExoPlayerMediaView mediaView;
    /**
     * Both selectors outlive each engine: play hands the same instances to every new player, so
     * settings made before a start apply to it.
     */
    private final TunnelingDecoderSelector decoderSelector = new TunnelingDecoderSelector(false);
    private final ExtendedTrackSelector trackSelector = new ExtendedTrackSelector(new AdaptiveTrackSelection.Factory());
    /**
     * A single instance updated in place by setState, so a reference from getPlaybackStatus stays
     * current.
     */
    private final PlaybackStatus playbackStatus = new PlaybackStatus();
    private OkHttpListeners.ListenerProvider listenerProvider;
    private ManifestRequestInterceptor.ManifestListener manifestListener;
    /**
     * Null before the first play and after stop; pause, resume, seekTo and the track queries check
     * it, so they do nothing then.
     */
    private SimpleExoPlayer exoPlayer;
    private PlayerMediaSession mediaSession;
    private PlaybackSession playbackSession;
    /**
     * Cleared at each start and set only by onPlayerError.
     */
    private PlayerException lastError;
    /**
     * Taken and cleared by reportStart, so at most one outcome reaches it.
     */
    private StartListener startListener;
    private ProviderBase provider;
    /**
     * The current provider request; callbacks compare against it to drop answers to older
     * requests, and stop clears it.
     */
    private ProviderBase.ProviderRequest providerRequest;

    public StreamingPlayer(Context context, ExoPlayerMediaView mediaView) {
        this.context = context;
        this.mediaView = mediaView;
    }

    /** Listeners that see each request's bytes and each new manifest; taken by the next start. */
    public void setNetworkListeners(OkHttpListeners.ListenerProvider listenerProvider, ManifestRequestInterceptor.ManifestListener manifestListener) {
        this.listenerProvider = listenerProvider;
        this.manifestListener = manifestListener;
    }

    /** Asks for a tunnelling decoder (and tunnelled rendering) from the next start on. */
    public void setTunnelingEnabled(boolean enabled) {
        // The decoder selector is read when play builds the renderers, so this reaches the decoder
        // only on the next start.
        decoderSelector.setTunnelingEnabled(enabled);
        trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(enabled));
    }

    public void setAudioLanguage(String language) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language));
    }

    /** Subtitles in the given language; null turns them off. */
    private void setSubtitleLanguage(String language) {
        // ExoPlayer treats a null language as no preference, which leaves preferredTextLanguages
        // empty and makes isSubtitlesEnabled false.
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language));
        mediaView.setCaptionVisible(language != null);
    }

    @Override
    public boolean isSubtitlesEnabled() {
        // Reflects the preference only, not whether the stream has a text track in that language.
        return trackSelector.getParameters().preferredTextLanguages.size() > 0;
    }

    /** Plays the session (its content, the event, goes to the analytics); the listener may be null. */
    public void start(PlaybackSession session, final DmEvent content, StartListener listener) {
        // Releases any earlier engine and provider request first and ends its analytics session,
        // so only one session plays.
        stop();
        CaptionSettings captions = CaptionSettings.getInstance();
        // Captions follow the global caption settings: their language when enabled, else null,
        // which also hides the caption view.
        setSubtitleLanguage(captions.isEnabled() ? captions.getLanguage() : null);
        setAudioLanguage(ClientUiCommon.preferredAudioLanguage);
        playbackSession = session;
        lastError = null;
        startListener = listener;
        // Only a DmStreamingSessionObject carries a DRM type; when no provider is found, the
        // session's own URL is played directly.
        provider = session instanceof DmStreamingSessionObject ? ProviderBase.get(((DmStreamingSessionObject) session).getSessionDrmType()) : null;
        if (provider == null) {
            play(session.getSessionPlaybackUrl(), content);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            provider.populateParams((DmStreamingSessionObject) session, params);
        } catch (Exception e) {
            // A parameter failure ends the start without playing; providerRequest is still null
            // from stop, so no provider session is left to stop.
            reportStart(e);
            return;
        }
        // Stored before startPlayback so the identity checks below match even if the provider
        // answers right away.
        providerRequest = provider.createRequest(params);
        provider.startPlayback(providerRequest, new ProviderBase.ProviderCallback() {
            @Override
            public void onSessionReady(ProviderBase.ProviderRequest request, String url) {
                // A stop or a newer start has replaced or cleared providerRequest, so a late URL
                // from an old request is ignored.
                if (request == providerRequest) {
                    play(url, content);
                }
            }

            @Override
            public void onSessionParams(ProviderBase.ProviderRequest request, Map<String, Object> params) {
            }

            @Override
            public void onSessionError(ProviderBase.ProviderRequest request, Exception error) {
                // Errors from stale requests are dropped in the same way.
                if (request == providerRequest) {
                    reportStart(error);
                }
            }
        });
    }

    private void play(String url, DmEvent content) {
        exoPlayer = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context).setMediaCodecSelector(decoderSelector))
                .setTrackSelector(trackSelector).build();
        mediaSession = new PlayerMediaSession(exoPlayer);
        // The session is announced before the engine reports its first state.
        Analytics.getInstance().onPlayerAttached(mediaSession);
        Analytics.getInstance().onSessionStart(mediaSession);
        Analytics.getInstance().trackContent(content);
        Analytics.getInstance().trackEvent(AnalyticsConstant.AnalyticsEvent.PLAYBACK_START);
        exoPlayer.setVideoSurfaceView(mediaView.getSurfaceView());
        exoPlayer.addListener(new EngineListener());
        exoPlayer.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
                // Reported only when the format's bitrate is known; a switch to a 3000000 bps
                // rendition reports 3000000, while Format.NO_VALUE is skipped.
                if (mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate != Format.NO_VALUE) {
                    Analytics.getInstance().trackValue(mediaLoadData.trackFormat.bitrate, false, "bitrate");
                }
            }
        });
        Uri uri = Uri.parse(url);
        DataSource.Factory dataSourceFactory;
        // The scheme comparison is case-sensitive; any other scheme goes through OkHttp.
        if ("udp".equals(uri.getScheme())) {
            dataSourceFactory = new UdpDataSourceFactory();
        } else {
            // The network listeners are read here, so setNetworkListeners affects only plays that
            // begin after it.
            ListeningOkHttpDataSourceFactory.ConfigurableCallFactoryProvider calls = new ListeningOkHttpDataSourceFactory.ConfigurableCallFactoryProvider(
                    TIMEOUT_MS, TIMEOUT_MS, true, null, null, null, manifestListener);
            dataSourceFactory = new ListeningOkHttpDataSourceFactory(calls.createCallFactory(), "tv-client", null, listenerProvider);
        }
        // DefaultMediaSourceFactory infers the stream type from the URI itself.
        exoPlayer.setMediaSource(new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
        exoPlayer.prepare();
        // Once the engine is ready, this makes it play, which fires onIsPlayingChanged(true) and
        // reports a successful start.
        exoPlayer.setPlayWhenReady(true);
        // The view is shown before the first frame; a failed start hides it again in reportStart.
        mediaView.handleVisibility(true, false);
    }

    public void pause() {
        if (exoPlayer != null) {
            // Only flips playWhenReady; the PAUSED state is recorded when the engine calls
            // onIsPlayingChanged.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void seekTo(long positionMs) {
        if (exoPlayer != null) {
            // The seek reaches the status through onPositionDiscontinuity, which records SEEKING
            // at the target.
            exoPlayer.seekTo(positionMs);
        }
    }

    /** Stops playback (and the provider's session) and hides the player. */
    public void stop() {
        // Runs even when no engine exists yet, for example when stop comes while the provider has
        // not yet sent a URL.
        if (providerRequest != null) {
            provider.stopPlayback(providerRequest);
            providerRequest = null;
        }
        if (exoPlayer == null) {
            return;
        }
        // Read before release so the STOPPED state can carry the last position.
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.release();
        // Nulling it makes a second stop return here, so the STOPPED state and the stop analytics
        // are sent once per engine.
        exoPlayer = null;
        mediaView.refresh();
        mediaView.handleVisibility(false, false);
        // Sent while mediaSession still names this session, and before onSessionEnd.
        setState(PlaybackStatus.PlaybackState.STOPPED, PlaybackStatus.MediaState.STOPPED, position);
        Analytics.getInstance().trackEvent(AnalyticsConstant.AnalyticsEvent.PLAYBACK_STOP);
        Analytics.getInstance().onSessionEnd(mediaSession);
    }

    public PlaybackStatus getPlaybackStatus() {
        return playbackStatus;
    }

    public PlaybackSession getPlaybackSession() {
        return playbackSession;
    }

    /** The kind of the playing content, as the content type's name (e.g. "VOD", "LINEAR"). */
    public String getPlaybackType() {
        // UNKNOWN before any start; after stop the session is kept, so this names the last started
        // content.
        return playbackSession == null ? PlaybackSession.ContentType.UNKNOWN.name() : playbackSession.getContentType().name();
    }

    public PlayerException getLastError() {
        return lastError;
    }

    /**
     * One MediaTrack for each format of every track group, empty without an engine; formats that
     * addTrack cannot classify are left out.
     */
    public List<MediaTrack> getAvailableTracks() {
        List<MediaTrack> tracks = new ArrayList<>();
        if (exoPlayer != null) {
            TrackGroupArray groups = exoPlayer.getCurrentTrackGroups();
            for (int i = 0; i < groups.length; i++) {
                TrackGroup group = groups.get(i);
                for (int j = 0; j < group.length; j++) {
                    addTrack(tracks, group.getFormat(j));
                }
            }
        }
        return tracks;
    }

    public List<MediaTrack> getSelectedTracks() {
        List<MediaTrack> tracks = new ArrayList<>();
        if (exoPlayer != null) {
            TrackSelectionArray selections = exoPlayer.getCurrentTrackSelections();
            // A renderer with nothing selected has a null entry here.
            for (int i = 0; i < selections.length; i++) {
                TrackSelection selection = selections.get(i);
                if (selection != null) {
                    for (int j = 0; j < selection.length(); j++) {
                        addTrack(tracks, selection.getFormat(j));
                    }
                }
            }
        }
        return tracks;
    }

    private static void addTrack(List<MediaTrack> tracks, Format format) {
        // The sample MIME type is preferred, and the container's is used when it is unknown; a
        // format with only containerMimeType "video/mp4" becomes a VIDEO track.
        String mime = format.sampleMimeType != null ? format.sampleMimeType : format.containerMimeType;
        if (MimeTypes.isAudio(mime)) {
            tracks.add(new MediaTrack(MediaTrack.TrackType.AUDIO, format.language));
        } else if (MimeTypes.isVideo(mime)) {
            tracks.add(new MediaTrack(MediaTrack.TrackType.VIDEO, format.language));
        } else if (MimeTypes.APPLICATION_CEA608.equals(mime) || MimeTypes.APPLICATION_CEA708.equals(mime)) {
            tracks.add(new MediaTrack(MediaTrack.TrackType.CLOSED_CAPTION, format.language));
        } else if (MimeTypes.isText(mime) || MimeTypes.APPLICATION_TTML.equals(mime)) {
            tracks.add(new MediaTrack(MediaTrack.TrackType.TEXT, format.language));
        }
    }

    /** Tells the start's listener, once, of its outcome; an error hides the player. */
    private void reportStart(Exception error) {
        // Only a failure hides the view; success leaves it showing.
        if (error != null) {
            mediaView.handleVisibility(false, false);
        }
        // Read-and-clear: after success, a later engine error still hides the view, but there is
        // no listener left to tell.
        StartListener listener = startListener;
        startListener = null;
        if (listener != null) {
            listener.onStartResult(error);
        }
    }

    private void setState(PlaybackStatus.PlaybackState state, PlaybackStatus.MediaState mediaState, long position) {
        // The status is updated before analytics is told, so anything reading getPlaybackStatus
        // from there sees the new values.
        playbackStatus.set(state, mediaState, position);
        Analytics.getInstance().onMediaStateChanged(mediaSession, mediaState, position);
    }

    private class EngineListener implements com.google.android.exoplayer2.Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == com.google.android.exoplayer2.Player.STATE_BUFFERING) {
                // Buffering changes only the media state; the playback state keeps its last value.
                setState(playbackStatus.getPlaybackState(), PlaybackStatus.MediaState.BUFFERING, exoPlayer.getCurrentPosition());
            } else if (state == com.google.android.exoplayer2.Player.STATE_READY) {
                // READY alone does not say whether the engine is playing, so onIsPlayingChanged
                // derives PLAYING or PAUSED.
                onIsPlayingChanged(exoPlayer.isPlaying());
            } else if (state == com.google.android.exoplayer2.Player.STATE_ENDED) {
                // The end of the stream records STOPPED without releasing the engine; that waits
                // for stop.
                setState(PlaybackStatus.PlaybackState.STOPPED, PlaybackStatus.MediaState.STOPPED, exoPlayer.getCurrentPosition());
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Changes outside READY are ignored, for example isPlaying turning false on entering
            // buffering, which the BUFFERING branch already records.
            if (exoPlayer.getPlaybackState() != com.google.android.exoplayer2.Player.STATE_READY) {
                return;
            }
            if (isPlaying) {
                setState(PlaybackStatus.PlaybackState.PLAYING, PlaybackStatus.MediaState.PLAYING, exoPlayer.getCurrentPosition());
                // The first PLAYING completes the start; later ones find the listener already
                // cleared.
                reportStart(null);
            } else {
                setState(PlaybackStatus.PlaybackState.PAUSED, PlaybackStatus.MediaState.PAUSED, exoPlayer.getCurrentPosition());
            }
        }

        @Override
        public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
            if (reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK) {
                // Only seeks are recorded, at the seek's target position; other discontinuities
                // leave the state as it is.
                setState(playbackStatus.getPlaybackState(), PlaybackStatus.MediaState.SEEKING, newPosition.positionMs);
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
            mediaView.setCues(cues);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Source, renderer and unexpected errors map to their own codes; any other type
            // becomes UNKNOWN.
            PlayerException.ErrorCode code = error.type == ExoPlaybackException.TYPE_SOURCE ? PlayerException.ErrorCode.SOURCE
                    : error.type == ExoPlaybackException.TYPE_RENDERER ? PlayerException.ErrorCode.RENDERER
                    : error.type == ExoPlaybackException.TYPE_UNEXPECTED ? PlayerException.ErrorCode.UNEXPECTED
                    : PlayerException.ErrorCode.UNKNOWN;
            lastError = new PlayerException(code, error.getMessage(), error);
            // The engine is kept until stop; the status becomes STOPPED with media state ERROR.
            setState(PlaybackStatus.PlaybackState.STOPPED, PlaybackStatus.MediaState.ERROR, exoPlayer.getCurrentPosition());
            Analytics.getInstance().trackException(lastError, false);
            // Before playback has begun this fails the start; afterwards it only hides the view.
            reportStart(lastError);
        }
    }
}
