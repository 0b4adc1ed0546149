package app.activation;

/**
 * Told whether the device is activated for protected content, once that is known.
 */
public interface ActivationStateCallback {

    /**
     * Called with true when the device is activated, false when it is not.
     */
    void onActivationState(boolean activated);
}
