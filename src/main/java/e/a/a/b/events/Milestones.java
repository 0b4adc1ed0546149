package e.a.a.b.events;

import android.graphics.Rect;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Milestones: the views that report what they show for the app's telemetry.
 */
public final class Milestones {
    /**
     * No instances: the class only groups the reporter interface and its exception.
     */
    private Milestones() {
    }

    /** A view that writes its milestones, within the given bounds, to the generator. */
    public interface MilestoneReporter {
        void enumerateMilestones(JsonGenerator generator, Rect bounds) throws MilestoneException;
    }

    /**
     * The checked exception a reporter may throw from enumerateMilestones.
     */
    public static class MilestoneException extends Exception {
    }
}
