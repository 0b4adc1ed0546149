package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadAsset.PelnoVelDownloadState;

import app.pelnovel.PelnoVelAssetCatalog;
import e.a.a.b.events.DmEventManager;

import java.io.Serializable;

/**
 * Loads the data of the content screens. Written here with what the tile helpers and the content
 * stack read: what kind of event an event is, where its playback stands, which channels show, and
 * the live-restart switch.
 */
public class ScreenDataLoader {
    private static final String SOURCE_LINEAR = "EVENT_SOURCE_TYPE_LINEAR";
    private static final String SOURCE_LIVE_RESTART = "EVENT_SOURCE_TYPE_LIVE_RESTART";
    private static final String SOURCE_CATCHUP = "EVENT_SOURCE_TYPE_CATCHUP";
    private static final String SOURCE_VOD = "EVENT_SOURCE_TYPE_VOD";
    private static final String SOURCE_PVR = "EVENT_SOURCE_TYPE_PVR";
    /** The extended parameter holding the saved play position, in milliseconds. */
    private static final String LAST_PLAY_POSITION = "lastPlayPosition";

    private static final ScreenDataLoader instance = new ScreenDataLoader();
    private static boolean liveRestartEnabled;

    public static boolean isLiveRestartEnabled() {
        return liveRestartEnabled;
    }

    public static ScreenDataLoader getInstance() {
        return instance;
    }

    private static boolean isSource(DmEvent event, String source) {
        return event != null && source.equals(event.source);
    }

    /**
     * Puts the fresh copy of an event in the place of the old one in its channel's events (by id);
     * without a channel, or with nothing fresh, nothing changes.
     */
    public void replaceChannelEvent(DmChannel channel, DmEvent oldEvent, DmEvent newEvent) {
        if (channel == null || oldEvent == null || newEvent == null) {
            return;
        }
        for (int i = 0; i < channel.events.items.size(); i++) {
            if (oldEvent.getId().equals(channel.events.items.get(i).getId())) {
                channel.events.items.set(i, newEvent);
            }
        }
    }

    /** On air now: started, and not yet ended. */
    public static boolean isAiringNow(DmEvent event) {
        if (event == null || event.duration <= 0)
            return false;
        long now = TimeProvider.getInstance().getCurrentTimeMillis();
        return event.startTime <= now && now < event.getEndTime();
    }

    public static boolean isLinear(DmEvent event) {
        return isSource(event, SOURCE_LINEAR) || isSource(event, SOURCE_LIVE_RESTART);
    }

    public static boolean isVodEvent(DmEvent event) {
        return isSource(event, SOURCE_VOD);
    }

    public static boolean isPvr(DmEvent event) {
        return isSource(event, SOURCE_PVR);
    }

    public static boolean isCatchupEvent(DmEvent event) {
        return isSource(event, SOURCE_CATCHUP);
    }

    public static boolean isShow(DmEvent event) {
        return event != null && "show".equalsIgnoreCase(event.type);
    }

    /** Playable now: an event on air, or one that has ended and can be watched again. */
    public static boolean isPlayable(DmEvent event) {
        if (event == null)
            return false;
        return isAiringNow(event) || isVodEvent(event) || isPvr(event) || isCatchupEvent(event);
    }

    /** The saved play position in milliseconds; 0 when none was saved. */
    public static long getLastPlayPosition(DmEvent event) {
        Serializable position = event == null ? null : event.extendedParams.get(LAST_PLAY_POSITION);
        return position instanceof Number ? ((Number) position).longValue() : 0;
    }

    public static boolean isFavoriteChannel(DmChannel channel) {
        return channel != null && channel.isFavorite;
    }

    /** A channel shows when the user is entitled to it. */
    public boolean isChannelVisible(DmChannel channel, DmEvent event) {
        return channel != null && channel.isEntitled;
    }

    /** A trailer: an event whose kind (asset type) is "trailer". */
    public static boolean isTrailer(DmEvent event) {
        return "trailer".equalsIgnoreCase(event.type);
    }

    /** Downloaded: the download catalog holds a completed download of the event. */
    public static boolean isDownloaded(DmEvent event) {
        DmEventManager downloads = DmEventManager.getCurrent();
        if (downloads == null) {
            return false;
        }
        for (DmEventManager.DmEventWrapper entry : downloads.getPendingEvents()) {
            if (entry instanceof PelnoVelAssetCatalog.AssetEntry && event.equals(entry.getEvent())
                    && ((PelnoVelAssetCatalog.AssetEntry) entry).getDownloadState() == PelnoVelDownloadState.PELNOVEL_DOWNLOAD_COMPLETED) {
                return true;
            }
        }
        return false;
    }
}
