package com.cisco.veop.client.screens;

import android.view.ViewGroup;

import com.cisco.veop.sf_sdk.utils.FetchPolicy;

/**
 * Shows the waiting room over everything while FetchPolicy waits out a busy server, and takes it
 * away when the server answers again; the waiting room itself follows the error and the countdown.
 */
public class WaitingRoomPresenter implements FetchPolicy.StatusListener {
    private final ViewGroup parent;
    private WaitingRoomView waitingRoom;

    public WaitingRoomPresenter(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onStarted() {
        // A repeated onStarted while the waiting room is shown adds no second one.
        if (waitingRoom == null) {
            waitingRoom = new WaitingRoomView(parent.getContext());
            // Added last and full-size, so it lies over the parent's other children.
            parent.addView(waitingRoom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            waitingRoom.attachBackground();
        }
    }

    @Override
    public void onStopped() {
        if (waitingRoom != null) {
            // willDisappear runs while the view is still attached, before it is removed.
            waitingRoom.willDisappear();
            parent.removeView(waitingRoom);
            // Clearing the reference lets the next onStarted build a fresh waiting room.
            waitingRoom = null;
        }
    }

    /**
     * Retries, errors and ticks change nothing here; the waiting room follows them itself.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onServerError(int errorCode, int seconds) {
    }

    @Override
    public void onCountdownTick(int errorCode, int seconds) {
    }
}
