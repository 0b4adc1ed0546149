package com.cisco.veop.sf_sdk.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper methods to obtain a {@link BufferPool}.
 * 
 */
public class BufferPools
{
    /**
     * Keys are buffer sizes; a HashMap is used instead of SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, BufferPool> POOLS = new HashMap<Integer, BufferPool>();

    /**
     * Obtain a buffer pool of given buffer size, creating it if needed.
     * 
     * @param size
     *            The requested size.
     * @return The pool (non-null).
     */
    public static BufferPool getPool(final int size)
    {
        // Locking the map makes the look-up-then-create step atomic, so two threads asking for the
        // same size share one pool.
        synchronized (BufferPools.POOLS)
        {
            BufferPool pool = BufferPools.POOLS.get(size);
            if (pool == null)
            {
                pool = new BufferPool(size);
                BufferPools.POOLS.put(size, pool);
            }
            return pool;
        }

    }

    /**
     * A pool of byte buffers.
     * 
     */
    public static class BufferPool extends ObjectPool<byte[]>
    {
        /**
         * The size of each buffer in this pool.
         */
        public final int size;

        /**
         * Add a new pool to a given size (will contain buffers of exactly this minSize)
         * with an initial size of 1 and a maximum size of 1.
         * 
         * @param minSize
         *            The buffer size.
         */
        public BufferPool(final int minSize)
        {
            // With one initial buffer, each acquire on an empty pool allocates and returns a new
            // buffer without pre-filling.
            this(minSize, 1, 1);
        }

        /**
         * Add a pool of buffers of the given size.
         * 
         * @param minSize
         *            The buffer size.
         * @param initialPoolSize
         *            The size of the pool when created.
         * @param maxPoolSize
         *            The maximum number of elements in the pool.
         */
        public BufferPool(final int minSize, final int initialPoolSize, final int maxPoolSize)
        {
            super(initialPoolSize, maxPoolSize, new Factory<byte[]>()
            {
                @Override
                public byte[] newInstance()
                {
                    // Buffers are exactly minSize bytes long, so the pool's size field matches
                    // every buffer it creates.
                    return new byte[minSize];
                }
            });
            this.size = minSize;
        }
    }
}
