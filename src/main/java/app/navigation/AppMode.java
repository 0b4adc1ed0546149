package app.navigation;

/**
 * Describes the different top-level modes available to the user, as used by
 * RootController.
 */
public enum AppMode
{
    /**
     * The values of the AppMode type that RootController manages.
     */
    LOGIN,
    TVC,
    RC
}
