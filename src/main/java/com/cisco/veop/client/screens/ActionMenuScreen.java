package com.cisco.veop.client.screens;

/** The action menu of an event; the actions its entries stand for. */
public class ActionMenuScreen {
    /**
     * One value per kind of menu entry; speaking enabled and disabled are separate entries.
     */
    public enum MenuAction {
        EVENT_AUDIO_SUB_TITLES, EVENT_MORE_INFO, EVENT_PLAYBACK_QUALITY, EVENT_AUDIO_SPEAK_ENABLE, EVENT_AUDIO_SPEAK_DISABLE,
        SERIES_RECORD, RECORD_EVENT, MANAGE_RECORDING, CANCEL_BOOKING, DELETE_RECORDING, DELETE_EPISODE,
        CHANNEL_LIST, SOCIAL_SHARING
    }
}
