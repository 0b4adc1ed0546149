/*
 * Null-safe equality test: two nulls are equal, a null and a non-null are not, and otherwise
 * a.equals(b) decides.
 */
package com.cisco.veop.sf_sdk.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

/**
 * Helper methods on {@link Object}s.
 * 
 */
public class ObjectUtils
{
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean equals(Object a, Object b)
    {
        // java.util.Objects exists only from KitKat on, so older devices take the hand-written
        // branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return Objects.equals(a, b);
        }
        else
        {
            return (a == null) ? (b == null) : a.equals(b);
        }
    }
}
