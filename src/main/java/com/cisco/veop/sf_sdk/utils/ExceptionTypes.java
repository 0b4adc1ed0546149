package com.cisco.veop.sf_sdk.utils;

/**
 * The SDK's exception types.
 */
public final class ExceptionTypes {

    private ExceptionTypes() {
    }

    /** The base of the SDK's checked exceptions. */
    @SuppressWarnings("serial")
    public static class BaseException extends Exception {
        /**
         * A checked exception, so callers must catch it or declare it.
         */
        public BaseException(String message) {
            super(message);
        }
    }
}
