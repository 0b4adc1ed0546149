package com.cisco.veop.sf_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UtilitiesTest {

    @Test
    public void poolsReuseReleasedObjects() {
        ObjectPool<StringBuilder> pool = new ObjectPool<StringBuilder>(1, 1, StringBuilder::new);
        StringBuilder first = pool.acquire();
        pool.release(first);
        assertSame(first, pool.acquire());
        pool.setBounded(true);
        pool.release(first);
        pool.release(new StringBuilder());
        assertSame(first, pool.acquire());
        assertNotSame(first, pool.acquire());

        BufferPools.BufferPool buffers = BufferPools.getPool(64);
        assertSame(buffers, BufferPools.getPool(64));
        byte[] buffer = buffers.acquire();
        assertEquals(64, buffer.length);
        buffers.release(buffer);
        assertSame(buffer, buffers.acquire());
    }

    @Test
    public void bitmapCacheEvictsTheLeastRecentlyUsed() {
        Bitmap one = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        BitmapCache cache = new BitmapCache(3 * one.getAllocationByteCount());
        cache.putBitmap("a", one);
        cache.putBitmap("b", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        cache.putBitmap("b", one);
        assertNotSame(one, cache.getBitmap("b"));
        cache.getBitmap("a");
        cache.putBitmap("c", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertSame(one, cache.getBitmap("a"));
        assertNull(cache.getBitmap("b"));
        assertNotNull(cache.getBitmap("c"));
    }

    @Test
    public void timeProviderCanBeReplaced() {
        TimeProvider fixed = new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return 1500;
            }
        };
        TimeProvider.setInstance(fixed);
        try {
            assertSame(fixed, TimeProvider.getInstance());
            assertEquals("1970-01-01T00:00:01.500Z", TimeProvider.formatUtcTimestamp());
        } finally {
            TimeProvider.setInstance(new TimeProvider());
        }
    }

    @Test
    public void quirksLoadFromXmlResource() {
        assertTrue(AppQuirks.loadFromResource(R.xml.app_quirks));
        assertFalse(AppQuirks.getBooleanFromApp("tunneled_playback", true));
        assertEquals(1080, AppQuirks.getIntFromApp("max_video_height", 0));
        assertEquals(14400000L, AppQuirks.getLongFromApp("idle_timeout_ms", 0));
        assertEquals("TV", AppQuirks.getStringFromApp("user_agent_suffix", ""));
        assertEquals(-1L, AppQuirks.getLongFromApp("missing", -1));
        AppQuirks.clearCaches();
        assertEquals(0L, AppQuirks.getLongFromApp("idle_timeout_ms", 0));
    }
}
