package com.cisco.veop.sf_sdk.utils;

/**
 * Date and time helpers of the SDK.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
