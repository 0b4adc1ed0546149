package app.navigation;

import com.cisco.veop.sf_ui.utils.ControllerBase;

/**
 * <p>
 * RootController is the controller for the AppMode values.
 * </p>
 */
public abstract class RootController extends ControllerBase<AppMode>
{
    /**
     * Singleton instance for the controller
     */
    protected static RootController instance;

    /**
     * RootController must be extended and its singleton instantiated
     */
    protected RootController()
    {
        // Each new subclass instance replaces the singleton, so the one created last wins.
        instance = this;
    }

    public static synchronized RootController getInstance()
    {
        return instance;
    }
}
