/*
 * Checks tile sizes worked out from the display width and a swimlane model's type and aspect
 * ratio. It covers compact and wide layouts, a hero banner and the hero sizer, and the mapping
 * from aspect-ratio names. The expected values are computed with the same formulas, so the test
 * follows whatever display width the runner reports.
 */
package com.cisco.veop.client.layout;

import static org.junit.Assert.assertEquals;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

import kotlin.Pair;

@RunWith(AppTestRunner.class)
public class TileLayoutTest {

    @Test
    public void tileSizesFromTheDisplayAndTheModel() {
        // The expected sizes depend on this value, so no pixel numbers are hard-coded.
        int width = DisplayInfo.getDisplayWidth();
        SwimlaneDataModel model = new SwimlaneDataModel();
        model.aspectRatio = ClientUiCommon.AspectRatio.RESOLUTION_2_3;
        model.setSwimlaneType(ClientUiCommon.SwimlaneType.SWIMLANE);
        // 2.5 posters on the compact layout, a gap of 6 between each two
        float tile = (width - ClientUiCommon.scaleIntDimension(9)) / 2.5f;
        // A 2:3 poster is 1.5 times as tall as it is wide, e.g. width 160 gives height 240.
        assertEquals(new Pair<>((int) tile, (int) (tile * 3 / 2)), TileLayout.getTileSize(model));
        // compactLayout is a static flag, so it is set back to true afterward to keep later tests
        // on the default layout.
        ClientUiCommon.compactLayout = false;
        // The wide layout fits six posters across, after a scaled margin of 30.
        tile = (width - ClientUiCommon.scaleIntDimension(30)) / 6f;
        assertEquals(new Pair<>((int) tile, (int) (tile * 3 / 2)), TileLayout.getTileSize(model));
        ClientUiCommon.compactLayout = true;

        model.setSwimlaneType(ClientUiCommon.SwimlaneType.HERO_BANNER);
        model.aspectRatio = ClientUiCommon.AspectRatio.RESOLUTION_16_9;
        // A 16:9 hero banner ignores the display and uses the fixed large-tile size.
        assertEquals(new Pair<>(ClientUiCommon.LARGE_TILE_WIDTH, ClientUiCommon.LARGE_TILE_HEIGHT), TileLayout.getTileSize(model));

        tile = (width - ClientUiCommon.scaleIntDimension(6)) / 2f;
        assertEquals(new Pair<>(ClientUiCommon.HERO_BASE_WIDTH / 2, (int) (tile * 3 / 2)), HeroTileSizer.INSTANCE.invoke(1f, null));
        assertEquals("RESOLUTION_2_3", TileLayout.toAspectRatioName("hero_2_3"));
        // A name with no match falls back to 16:9.
        assertEquals("RESOLUTION_16_9", TileLayout.toAspectRatioName("other"));
    }
}
