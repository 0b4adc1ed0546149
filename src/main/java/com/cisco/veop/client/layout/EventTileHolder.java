package com.cisco.veop.client.layout;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** A tile of an event in a swimlane row, with the progress bar of an airing event. */
public class EventTileHolder extends RecyclerView.ViewHolder {
    private final ProgressBar progressBar;

    /**
     * The progress bar comes from the creator, not from itemView, so the holder keeps whichever
     * bar it is given.
     */
    public EventTileHolder(View itemView, ProgressBar progressBar) {
        super(itemView);
        this.progressBar = progressBar;
    }

    public ProgressBar progressBar() { return progressBar; }
}
