package e.a.a.b.events;

import app.listeners.AppBase;
import app.media.client.core.registration.callback.ActivationInfo;

import java.util.Map;

/**
 * A part that activates the device with some service: set up when the application is created,
 * then activated on request, the outcome going to an ActivationInfo.
 */
public abstract class ActivatableBase extends AppBase.BaseEventHandler {

    protected final AppBase app;

    public ActivatableBase(AppBase app) {
        this.app = app;
    }

    protected abstract void onSetup();

    protected abstract void activate(Map<String, Object> params, ActivationInfo info);

    protected abstract void deactivate();

    /**
     * Starts an activation with the given parameters (null: with none, a silent login); without
     * an info the outcome is kept in a new one.
     */
    public void startActivation(Map<String, Object> params, ActivationInfo info) {
        // activate never receives a null info, so subclasses need not check for one.
        activate(params, info != null ? info : new ActivationInfo());
    }

    @Override
    protected void onAppCreated() {
        // Setup runs when the application is created; the other lifecycle events are ignored here,
        // so subclasses override only what they need.
        onSetup();
    }

    @Override
    protected void onAppStarted() {
    }

    @Override
    protected void onAppResumed() {
    }

    @Override
    protected void onAppPaused() {
    }

    @Override
    protected void onAppStopped() {
    }

    @Override
    protected void onAppDestroyed() {
    }

    @Override
    protected void onAppReset() {
    }
}
