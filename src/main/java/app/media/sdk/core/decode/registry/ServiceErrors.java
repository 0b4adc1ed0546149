package app.media.sdk.core.decode.registry;

import java.io.IOException;

/** Errors the app server answers to a request: their type, status and message. */
public final class ServiceErrors {
    private ServiceErrors() {
    }

    public enum ErrorType {
        GENERAL,
        EXCEED_MAX_COUNT
    }

    /** A request the server refused. */
    public static class ServiceException extends IOException {
        public final ErrorType errorType;
        public final int statusCode;

        public ServiceException(ErrorType errorType, int statusCode, String message) {
            super(message);
            this.errorType = errorType;
            this.statusCode = statusCode;
        }
    }
}
