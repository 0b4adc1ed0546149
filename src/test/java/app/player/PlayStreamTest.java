/*
 * Plays a session served by LocalAppServer through the app's StreamingPlayer and checks the result
 * end to end. Playback reaches PLAYING, English subtitles appear, and the OkHttp data source
 * listeners see the manifest, the subtitle file and the bytes read. While playing, the full-screen
 * action stops offering a local channel. A session for a stream the server lacks then ends in a
 * SOURCE error with the player stopped. CaptionsTest reuses the helpers here.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.cisco.veop.sf_sdk.appserver.ux_api.StreamingSessionParser;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.DataSpec;

import appserver.LocalAppServer;
import app.hub.client.ui.player.PlaybackStatus;
import app.listeners.AppDataAccess;
import app.hub.client.ui.player.StreamingPlayer;
import app.media.sdk.core.playback.PlayerException;
import app.player.media.OkHttpListeners;
import e.a.a.b.events.PlayerManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PlayStreamTest {
    /**
     * Polls up to 400 times, each time advancing the main looper by 20 ms and sleeping 5 ms, so it
     * gives up after 8 s of looper time. It returns quietly on timeout, so callers must assert
     * afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** The streaming session the server replacement opens for the content. */
    public static DmStreamingSessionObject serverSession(String contentId) throws IOException {
        // LocalAppServer.start() yields the base URL, and the parser reads the session from the
        // response stream.
        try (InputStream in = new URL(LocalAppServer.start() + "/sessions/" + contentId).openStream()) {
            return (DmStreamingSessionObject) StreamingSessionParser.getInstance().readStream(in);
        }
    }

    /** A session for a stream the server replacement does not hold. */
    public static DmStreamingSessionObject missingSession() throws IOException {
        return session(LocalAppServer.start() + "/media/ev-101/missing.mpd", "VOD");
    }

    public static DmStreamingSessionObject session(String url, String contentType) {
        DmStreamingSessionObject session = new DmStreamingSessionObject();
        session.setSessionPlaybackUrl(url);
        session.setSessionContentType(contentType);
        return session;
    }

    private static DmStreamingSessionObject fullScreenSession() throws IOException {
        DmAction action = new DmAction();
        action.setUrl("tlc://fullScreen?serviceId=7");
        // Resolves the full-screen action for service 7 inside the app and returns its streaming
        // session model.
        return (DmStreamingSessionObject) AppDataAccess.getInstance().resolveLocally(action).models.get(UxConstants.MODEL_STREAMING_SESSION);
    }

    public static ExoPlayerMediaView playerView(MainActivity activity) {
        // The first child of the content frame is the activity's root layout; the player view is
        // looked for among its direct children, with null if it is absent.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ExoPlayerMediaView) {
                return (ExoPlayerMediaView) root.getChildAt(i);
            }
        }
        return null;
    }

    static List<Cue> cues(ExoPlayerMediaView view) {
        // A null list is mapped to an empty one so callers can test isEmpty.
        List<Cue> cues = ReflectionHelpers.getField(view.subtitleView, "cues");
        return cues == null ? List.of() : cues;
    }

    @Test
    public void playsTheServersStreamThroughTheOkHttpSourcesAndReportsAMissingOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StreamingPlayer player = (StreamingPlayer) PlayerManager.getInstance().getPlayer();
        List<String> opened = new CopyOnWriteArrayList<>();
        List<Integer> bytes = new CopyOnWriteArrayList<>();
        List<String> manifests = new CopyOnWriteArrayList<>();
        // Records each opened URI's last segment with its content length, each read's byte count,
        // and the encoded path of each URL given to the second listener.
        player.setNetworkListeners(() -> new OkHttpListeners.BytesReadListener() {
            @Override
            public void onOpen(DataSpec dataSpec, long contentLength, long length) {
                opened.add(dataSpec.uri.getLastPathSegment() + ":" + contentLength);
            }

            @Override
            public void onBytesRead(long durationMs, int count) {
                bytes.add(count);
            }
        }, url -> manifests.add(url.encodedPath()));
        // Enables captions in English so the stream's en.vtt subtitles are selected.
        CaptionSettings.getInstance().setEnabled(true);
        CaptionSettings.getInstance().setLanguage(CaptionSettings.toLanguageCode("eng"));
        PlayerManager.getInstance().play(serverSession("ev-101"));
        // Before playback, the full-screen action resolves to local channel 7.
        assertEquals("localtv://play?channelId=7", fullScreenSession().getSessionPlaybackUrl());
        await(() -> player.getPlaybackStatus().getPlaybackState() == PlaybackStatus.PlaybackState.PLAYING);
        assertEquals(PlaybackStatus.PlaybackState.PLAYING, player.getPlaybackStatus().getPlaybackState());
        // While the player plays, the full-screen menu offers no local channel to play.
        assertEquals("", fullScreenSession().getSessionPlaybackUrl());
        assertTrue(activity.isPlayerVisible());
        ExoPlayerMediaView view = playerView(activity);
        await(() -> !cues(view).isEmpty());
        assertEquals("Hello", cues(view).get(0).text.toString());
        assertEquals(View.VISIBLE, view.subtitleView.getVisibility());
        // The reported content length of index.mpd must match the size of the file the server
        // serves from disk.
        assertTrue(opened.toString(), opened.contains("index.mpd:" + new File("stubs/data/appserver/media/ev-101/index.mpd").length()));
        assertTrue(opened.toString(), opened.stream().anyMatch(s -> s.startsWith("en.vtt:")));
        assertTrue(bytes.stream().mapToInt(Integer::intValue).sum() > 0);
        // Only the subtitle file reaches the URL listener.
        assertEquals(List.of("/media/ev-101/en.vtt"), manifests);

        // The missing stream fails with a SOURCE error and leaves the player STOPPED.
        PlayerManager.getInstance().play(missingSession());
        await(() -> player.getLastError() != null);
        PlayerException error = player.getLastError();
        assertNotNull(error);
        assertEquals(PlayerException.ErrorCode.SOURCE.getValue(), error.getErrorCode());
        assertEquals(PlaybackStatus.PlaybackState.STOPPED, player.getPlaybackStatus().getPlaybackState());
    }
}
