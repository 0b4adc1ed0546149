package app.core.view.client.navigation;

import com.cisco.veop.sf_ui.utils.NavigationStack;

/** The view stack the user is on, and the navigation stack of its screens. */
public class ClientViewStack {
    /**
     * The stack the user is on, shared by all callers; null until setActiveViewStack is first
     * called.
     */
    private static ClientViewStack active;

    private final NavigationStack viewNavigationStack;

    public ClientViewStack(NavigationStack viewNavigationStack) {
        this.viewNavigationStack = viewNavigationStack;
    }

    public static ClientViewStack getActiveViewStack() { return active; }

    public static void setActiveViewStack(ClientViewStack stack) { active = stack; }

    public NavigationStack getViewNavigationStack() { return viewNavigationStack; }
}
