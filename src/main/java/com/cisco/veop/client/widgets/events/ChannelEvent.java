/*
 * Immutable EventBus message saying a channel model was added or removed, with an optional
 * exception; listeners receive it by subscribing to ChannelEvent.class.
 */
package com.cisco.veop.client.widgets.events;

import com.cisco.veop.client.guide_meta.models.AuroraChannelModel;

public class ChannelEvent implements EventBus.Event {
    private final ChannelAction action;
    private final AuroraChannelModel channel;
    private final Exception error;

    public enum ChannelAction {
        ADD, REMOVE
    }

    /**
     * Stores the three values as given; none is checked for null.
     */
    public ChannelEvent(ChannelAction action, AuroraChannelModel channel, Exception error) {
        this.action = action;
        this.channel = channel;
        this.error = error;
    }

    public AuroraChannelModel getChannel() {
        return channel;
    }

    public ChannelAction getAction() {
        return action;
    }
}
