/*
 * Chooses media decoders, with a mutable flag deciding whether only tunneling decoders are
 * offered. When tunneling is on, at most the first tunneling-capable decoder is returned, and an
 * empty list results if none exists. The requiresTunnelingDecoder argument is ignored in favour of
 * the flag.
 */
package app.player.media;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TunnelingDecoderSelector implements MediaCodecSelector {
    private boolean tunnelingEnabled = false;

    public TunnelingDecoderSelector(boolean tunnelingEnabled) {
        this.tunnelingEnabled = tunnelingEnabled;
    }

    public void setTunnelingEnabled(boolean tunnelingEnabled) {
        // Affects only later decoder queries.
        this.tunnelingEnabled = tunnelingEnabled;
    }

    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        if (!tunnelingEnabled) {
            // Standard query that never requires tunneling.
            return MediaCodecUtil.getDecoderInfos(mimeType, secure, false);
        }

        List<MediaCodecInfo> infos = MediaCodecUtil.getDecoderInfos(mimeType, secure, true);

        ArrayList<MediaCodecInfo> preferredInfoList = new ArrayList<>();
        final int count = infos.size();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = infos.get(i);
            if (info.tunneling) {
                preferredInfoList.add(info);
            }
        }

        // A single-element list, so only the first tunneling decoder in query order is ever
        // offered.
        return !preferredInfoList.isEmpty()
                ? Collections.singletonList(preferredInfoList.get(0))
                : new ArrayList<>();
    }

    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        // Queries a non-secure, non-tunneling decoder for raw audio.
        return MediaCodecUtil.getDecoderInfo(MimeTypes.AUDIO_RAW, false, false);
    }
}
