package com.cisco.veop.sf_sdk.utils;

/**
 * Helpers for combining primitive values into hash codes. This class has no
 * dependency on any other classes.
 */
public class HashCodes
{
    /**
     * Same multiplier as the usual Java hashCode recipes, so combined results mix like
     * String.hashCode.
     */
    private static final int    HASH_MULTIPLIER     = 31;

    public static int hashDouble(final double d)
    {
        return hashLong(Double.doubleToLongBits(d));
    }

    public static int hashFloat(final float f)
    {
        return Float.floatToIntBits(f);
    }

    public static int hashLong(final long l)
    {
        // Folds the high 32 bits into the low ones, matching Long.hashCode, so values differing
        // only in high bits still differ.
        return (int)(l ^ (l >>> 32));
    }

    public static int hashBoolean(final boolean b)
    {
        return b ? 1 : 0;
    }

    public static int combineHash(final int hash, final int with)
    {
        // Overflow wraps silently, which is expected for hashing.
        return hash * HASH_MULTIPLIER + with;
    }
}
