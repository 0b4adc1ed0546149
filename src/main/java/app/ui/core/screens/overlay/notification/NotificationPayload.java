package app.ui.core.screens.overlay.notification;

/**
 * What a notification shows: its title and message, its priority, and whether the user may close
 * it.
 */
public class NotificationPayload
{
    /**
     * Fixed when created.
     */
    public final int priority;
    public String title;
    public String message;
    /**
     * Closable unless cleared.
     */
    public boolean dismissible = true;

    public NotificationPayload(int priority)
    {
        this.priority = priority;
    }
}
