/*
 * Fits a possibly fractional number of tiles across the display width and derives tile height from
 * a height-over-width Rational, returning width then height as ints. TileLayout and HeroTileSizer
 * call it through INSTANCE.
 */
package com.cisco.veop.client.layout;

import android.util.Rational;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SwimlaneTileSizer extends Lambda implements Function2 {

    public static final SwimlaneTileSizer INSTANCE = new SwimlaneTileSizer();

    SwimlaneTileSizer() {
        super(2);
    }

    @Override
    public Object invoke(Object numberOfTilesOnScreen, Object aspectRatio) {
        return computeTileDimensions(((Number) numberOfTilesOnScreen).floatValue(), (Rational) aspectRatio);
    }

    // Shares the display width between the tiles, leaving a scaled gap of 6 between neighbours
    public final Pair<Integer, Integer> computeTileDimensions(float numberOfTilesOnScreen, Rational aspectRatio) {
        // With 1.88 tiles the unscaled gap total is (int)(6 × 0.88) = 5; on a 1920-wide display
        // with no scaling, the width is (1920 − 5) / 1.88 ≈ 1018.6.
        float tileWidth = (DisplayInfo.getDisplayWidth() - ClientUiCommon.scaleIntDimension((int) (6 * (numberOfTilesOnScreen - 1)))) / numberOfTilesOnScreen;
        // Both values are truncated to int, so 1018.6 wide at 9/16 gives 1018 by 572.
        return new Pair<>((int) tileWidth, (int) (tileWidth * aspectRatio.getNumerator() / aspectRatio.getDenominator()));
    }
}
