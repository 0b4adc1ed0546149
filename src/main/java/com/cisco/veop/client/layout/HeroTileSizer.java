/*
 * Sizes a hero tile as a two-argument Kotlin function object whose invoke unboxes a tile count and
 * a Rational. The starting size is a swimlane tile fitted two across in the compact layout or
 * three otherwise, with height one and a half times width.
 */
package com.cisco.veop.client.layout;

import android.util.Rational;

import com.cisco.veop.client.ClientUiCommon;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class HeroTileSizer extends Lambda implements Function2 {

    public static final HeroTileSizer INSTANCE = new HeroTileSizer();

    HeroTileSizer() {
        super(2);
    }

    @Override
    public Object invoke(Object numberOfTilesOnScreen, Object aspectRatio) {
        return computeHeroDimensions(((Number) numberOfTilesOnScreen).floatValue(), (Rational) aspectRatio);
    }

    public final Pair<Integer, Integer> computeHeroDimensions(float numberOfTilesOnScreen, Rational aspectRatio) {
        Pair<Integer, Integer> tileSize = SwimlaneTileSizer.INSTANCE.computeTileDimensions(TileLayout.forOrientation(2.0f, 3.0f).floatValue(), TileLayout.getHeightByWidth_2_3());
        // Wide screens keep that width with the large-tile height; other screens take half the
        // hero base width with the computed height.
        return ClientUiCommon.isWideScreen() ? new Pair<>(tileSize.getFirst(), Integer.valueOf(ClientUiCommon.LARGE_TILE_HEIGHT)) : new Pair<>(Integer.valueOf(ClientUiCommon.HERO_BASE_WIDTH / 2), tileSize.getSecond());
    }
}
