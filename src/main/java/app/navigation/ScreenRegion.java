package app.navigation;

/**
 * <p>
 * Describes the region of the app where a screen is being rendered.
 * Used in ScreenNavigator to manage screen transitions
 */
public enum ScreenRegion
{
    // screen showing actual content of app
    CONTENT,
}
