/*
 * Checks AdSize's fixed sizes, how it converts them to pixels on a 400 by 800 dp
 * extra-high-density screen, and how it picks and fits sizes.
 */
package app.ads.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class AdSizeTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void constantsAndMatching() {
        assertEquals(320, AdSize.BANNER.getWidth());
        assertEquals(50, AdSize.BANNER.getHeight());
        assertEquals(new AdSize(320, 50), AdSize.BANNER);
        assertTrue(AdSize.FLUID.isFluid());
        assertFalse(AdSize.BANNER.isFluid());
        // At xhdpi one dp is two pixels, so BANNER's 320 dp becomes 640, and FLUID takes the
        // screen's 400 dp width, which is 800 pixels.
        assertEquals(640, AdSize.BANNER.getWidthInPixels(RuntimeEnvironment.getApplication()));
        assertEquals(800, AdSize.FLUID.getWidthInPixels(RuntimeEnvironment.getApplication()));

        AdSize wanted = new AdSize(300, 60);
        assertSame(AdSize.BANNER, wanted.findBestMatch(AdSize.LEADERBOARD, AdSize.BANNER, AdSize.MEDIUM_RECTANGLE));
        assertNull(wanted.findBestMatch(AdSize.WIDE_SKYSCRAPER));
        assertTrue(AdSize.BANNER.isSizeCompatible(256, 62));
        // 255 by 50 fails even at BANNER's exact height, while 256, four fifths of 320, passes
        // with a taller 62.
        assertFalse(AdSize.BANNER.isSizeCompatible(255, 50));
    }
}
