package com.cisco.veop.client.recordings;

/** Recordings of events; the states of an event's booking. */
public class RecordingManager {
    /**
     * The order of the constants fixes their ordinals, so new states go at the end wherever
     * ordinals are stored or compared.
     */
    public enum BookingStatus {
        NOT_BOOKED, BOOKED, IN_PROGRESS, ENDED, FAILED
    }
}
