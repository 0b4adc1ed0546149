/*
 * Keeps bitmaps in memory under a size budget and evicts the least recently used entries when the
 * total size in kilobytes would go over it. A process-wide instance is installed with setInstance
 * and read with getInstance. Installing a new instance releases the old one, which empties its
 * cache. The nested LRU subclass sizes each entry in kilobytes, and both the stop path and the
 * release path clear every entry.
 */
package com.cisco.veop.sf_sdk.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class BitmapCache extends LifecycleComponent
{
    /**
     * Passed to the constructor, this gives a limit of 20971520 / 1024 = 20480 KB.
     */
    public static final int                 DEFAULT_SIZE_BYTES  = 20971520;
    private static BitmapCache              instance            = null;

    protected final BitmapLruCache          cache;

    public BitmapCache(final int sizeInBytes)
    {
        // The LRU cache counts kilobytes (see sizeOf), so the byte budget is converted to KB.
        cache = new BitmapLruCache(sizeInBytes / 1024);
    }

    public static synchronized BitmapCache getInstance()
    {
        return instance;
    }

    public static void setInstance(final BitmapCache bitmapCache)
    {
        if (BitmapCache.instance != null)
        {
            BitmapCache.instance.release();
        }
        BitmapCache.instance = bitmapCache;
    }

    @Override
    protected void onStop()
    {
        try
        {
            // evictAll is skipped when nothing is cached. LruCache's size bookkeeping can throw
            // IllegalStateException, which is logged and ignored so stopping never fails.
            if (cache.size() > 0)
            {
                cache.evictAll();
            }
        }
        catch (final IllegalStateException e)
        {
            Logger.ignoreException(e);
        }
    }

    @Override
    protected void release()
    {
        // Calls onStop directly rather than stop(), so the cache is emptied even if start() was
        // never called.
        onStop();
    }

    @Override
    protected void onStart()
    {

    }

    @Override
    protected void onPause()
    {

    }

    @Override
    protected void onResume()
    {

    }

    public synchronized Bitmap getBitmap(final Object identifier)
    {
        return cache.get(identifier);
    }

    public synchronized void putBitmap(final Object identifier, final Bitmap bitmap)
    {
        // keep an existing entry rather than replacing it
        if (cache.get(identifier) == null)
        {
            cache.put(identifier, bitmap);
        }
    }

    protected static class BitmapLruCache extends LruCache<Object, Bitmap>
    {
        public BitmapLruCache(final int sizeKB)
        {
            super(sizeKB);
        }

        @Override
        protected int sizeOf(final Object key, final Bitmap bitmap)
        {
            final int byteCount;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // On KitKat and later, the full allocation is charged, which for a reused bitmap
                // can exceed its current pixel size.
                byteCount = bitmap.getAllocationByteCount();
            }
            else
            {
                byteCount = bitmap.getByteCount();
            }

            // Rounds up, so a non-empty bitmap counts at least 1 KB. For example, a 100x100
            // ARGB_8888 bitmap of 40000 bytes is 39.06 KB and counts as 40.
            return (int)Math.ceil(byteCount / 1024.0);
        }
    }
}
