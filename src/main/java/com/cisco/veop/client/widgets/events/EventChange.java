/*
 * Immutable EventBus message reporting that a linear event was scheduled, canceled or deleted,
 * with an optional exception.
 */
package com.cisco.veop.client.widgets.events;

import com.cisco.veop.client.guide_meta.models.AuroraEventModel;
import com.cisco.veop.client.guide_meta.models.AuroraLinearEventModel;

public class EventChange implements EventBus.Event {
    private final EventAction action;
    private final AuroraLinearEventModel event;
    private final Exception error;

    public enum EventAction {
        SCHEDULED, CANCELED, DELETED
    }

    /**
     * This two-argument form leaves error null, so getError() returns null.
     */
    public EventChange(EventAction action, AuroraLinearEventModel event) {
        this.action = action;
        this.event = event;
        this.error = null;
    }

    /**
     * Returns the stored linear event typed as its AuroraEventModel supertype, so a cast is needed
     * to reach AuroraLinearEventModel members.
     */
    public AuroraEventModel getEvent() {
        return event;
    }

    public EventAction getAction() {
        return action;
    }

    public Exception getError() {
        return error;
    }

    public EventChange(EventAction action, AuroraLinearEventModel event, Exception error) {
        this.action = action;
        this.event = event;
        this.error = error;
    }
}
