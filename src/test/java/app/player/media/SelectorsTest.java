/*
 * Checks two media selection pieces under Robolectric. The first is a track selector that should
 * honour preferred audio and text languages. The second is a decoder selector that filters the
 * shadowed codec list by tunnelled playback support. The language test builds fake renderer
 * capabilities and single-format track groups by hand. The decoder test registers fake decoders
 * with the shadow codec list before asking for decoder lists, and compares only their names.
 */
package app.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(AppTestRunner.class)
public class SelectorsTest {
    /**
     * Builds a minimal renderer that accepts a format only when the track type derived from its
     * sample MIME type equals trackType. An audio renderer therefore reports every text group as
     * unsupported and the reverse, so the selector cannot map a group to the wrong renderer. Mixed
     * MIME type adaptation is refused.
     */
    private static RendererCapabilities renderer(int trackType) {
        return new RendererCapabilities() {
            public String getName() { return "r" + trackType; }
            public int getTrackType() { return trackType; }
            public int supportsFormat(Format format) {
                return RendererCapabilities.create(MimeTypes.getTrackType(format.sampleMimeType) == trackType ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_TYPE);
            }
            public int supportsMixedMimeTypeAdaptation() { return ADAPTIVE_NOT_SUPPORTED; }
        };
    }

    /**
     * Each group holds exactly one format with only MIME type and language set, so the language is
     * all that tells two groups of the same type apart.
     */
    private static TrackGroup group(String mime, String language) {
        return new TrackGroup(new Format.Builder().setSampleMimeType(mime).setLanguage(language).build());
    }

    @Test
    public void picksAudioAndTextTracksByLanguage() throws Exception {
        ExtendedTrackSelector selector = new ExtendedTrackSelector(new AdaptiveTrackSelection.Factory());
        // init supplies an invalidation listener and a bandwidth meter before selectTracks is
        // called; the empty lambda ignores invalidation requests.
        selector.init(() -> { }, new DefaultBandwidthMeter.Builder(RuntimeEnvironment.getApplication()).build());
        // Both preferences are "ar", while the English group of each type is listed first, so a
        // selection that merely took the first supported group would fail the assertions below.
        selector.setParameters(selector.buildUponParameters().setPreferredAudioLanguage("ar").setPreferredTextLanguage("ar"));
        TrackGroupArray groups = new TrackGroupArray(group(MimeTypes.AUDIO_AAC, "en"), group(MimeTypes.AUDIO_AAC, "ar"),
                group(MimeTypes.TEXT_VTT, "en"), group(MimeTypes.TEXT_VTT, "ar"));
        // Selections are indexed like the renderer array: index 0 belongs to the audio renderer
        // and index 1 to the text renderer.
        TrackSelectorResult result = selector.selectTracks(new RendererCapabilities[] {renderer(C.TRACK_TYPE_AUDIO), renderer(C.TRACK_TYPE_TEXT)},
                groups, new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY);
        assertEquals("ar", result.selections[0].getFormat(0).language);
        assertEquals(MimeTypes.AUDIO_AAC, result.selections[0].getFormat(0).sampleMimeType);
        assertEquals("ar", result.selections[1].getFormat(0).language);
        assertEquals(MimeTypes.TEXT_VTT, result.selections[1].getFormat(0).sampleMimeType);
    }

    /**
     * Registers a fake 1920x1080 video decoder with the shadow codec list. Each named feature is
     * both enabled on the format and passed as a required feature, so a decoder given
     * FEATURE_TunneledPlayback supports and requires tunnelling.
     */
    private static void addDecoder(String name, String mime, String... requiredFeatures) {
        MediaFormat format = MediaFormat.createVideoFormat(mime, 1920, 1080);
        for (String feature : requiredFeatures) {
            format.setFeatureEnabled(feature, true);
        }
        CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format)
                .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible})
                .setRequiredFeatures(requiredFeatures).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps).build());
    }

    /**
     * Reduces decoder infos to their names so a list comparison shows exactly which decoders were
     * returned and in which order.
     */
    private static List<String> names(List<MediaCodecInfo> infos) {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo info : infos) {
            names.add(info.name);
        }
        return names;
    }

    @Test
    public void picksTheTunnellingDecoderOnlyWhenAskedAndNoOtherInItsPlace() throws Exception {
        addDecoder("OMX.test.avc", MimeTypes.VIDEO_H264);
        addDecoder("OMX.test.avc.tunneled", MimeTypes.VIDEO_H264, CodecCapabilities.FEATURE_TunneledPlayback);
        addDecoder("OMX.test.hevc", MimeTypes.VIDEO_H265);
        // Starts with the constructor argument true; setTunnelingEnabled later turns tunnelling
        // off for the last check.
        TunnelingDecoderSelector selector = new TunnelingDecoderSelector(true);
        // With tunnelling on, only the decoder that requires tunnelled playback is returned for
        // H.264, and the plain decoder is left out.
        assertEquals(List.of("OMX.test.avc.tunneled"), names(selector.getDecoderInfos(MimeTypes.VIDEO_H264, false, false)));
        // The H.265 decoder lacks tunnelled playback, so with tunnelling on the list for that type
        // is empty instead of falling back to it.
        assertTrue(selector.getDecoderInfos(MimeTypes.VIDEO_H265, false, false).isEmpty());
        selector.setTunnelingEnabled(false);
        // With tunnelling off, the plain decoder is returned and the tunnelling one is excluded,
        // even though the third argument is now true; the selector's own setting decides.
        assertEquals(List.of("OMX.test.avc"), names(selector.getDecoderInfos(MimeTypes.VIDEO_H264, false, true)));
    }
}
