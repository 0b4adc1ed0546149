package app.media.client.core.registration.callback;

import java.util.Map;

/**
 * Carries the outcome of one activation attempt back from its provider: success with the status
 * code, or failure with the reason and status code.
 */
public class ActivationInfo {

    /**
     * Three states: null until an outcome comes, then TRUE or FALSE. A later call replaces the
     * earlier outcome.
     */
    private Boolean success;
    private Object reason;
    private int statusCode;

    /**
     * The params are not kept. reason is left as it was, so after a failure and then a success,
     * getReason still gives the failure's reason.
     */
    public void notifySuccess(Map<String, Object> params, int statusCode) {
        this.success = Boolean.TRUE;
        this.statusCode = statusCode;
    }

    public void notifyFailure(Map<String, Object> params, Object reason, int statusCode) {
        this.success = Boolean.FALSE;
        this.reason = reason;
        this.statusCode = statusCode;
    }

    /** Null while no outcome has come. */
    public Boolean isSuccess() {
        return success;
    }

    public Object getReason() {
        return reason;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
