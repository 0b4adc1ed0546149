/*
 * Turns a swimlane model into a tile size. The code reads the model's swimlane type and aspect
 * ratio and picks a tiles-per-screen count through forOrientation. It pairs that count with a
 * height-over-width Rational and passes both to SwimlaneTileSizer; only the 16:9 hero banner uses
 * a fixed size. toAspectRatioName separately maps resolution keys to AspectRatio names.
 */
package com.cisco.veop.client.layout;

import android.util.Rational;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.sf_sdk.utils.Logger;

import kotlin.Pair;

public final class TileLayout {

    /**
     * Height over width: a 2:3 portrait tile is 3/2 as tall as it is wide, so 200 wide gives 300
     * tall.
     */
    private static final Rational heightByWidth_2_3 = new Rational(3, 2);

    /**
     * A 16:9 tile is 9/16 as tall as it is wide: 320 wide gives 180 tall.
     */
    private static final Rational heightByWidth_16_9 = new Rational(9, 16);

    public static final Rational getHeightByWidth_2_3() {
        return heightByWidth_2_3;
    }

    /**
     * The returned Pair holds width first, then height, in pixels.
     */
    public static final Pair getTileSize(SwimlaneDataModel swimlaneDataModel) {
        return calculateTileSize(swimlaneDataModel);
    }

    /**
     * Hero and swimlane keys of the same ratio give the same name, and any unknown key falls back
     * to RESOLUTION_16_9. A null key throws NullPointerException at the string switch.
     */
    public static final String toAspectRatioName(String resolution) {
        switch (resolution) {
            case "hero_16_9":
                return ClientUiCommon.AspectRatio.RESOLUTION_16_9.name();
            case "swimlane_2_3":
                return ClientUiCommon.AspectRatio.RESOLUTION_2_3.name();
            case "hero_2_3":
                return ClientUiCommon.AspectRatio.RESOLUTION_2_3.name();
            case "swimlane_16_9":
                return ClientUiCommon.AspectRatio.RESOLUTION_16_9.name();
            default:
                break;
        }
        return ClientUiCommon.AspectRatio.RESOLUTION_16_9.name();
    }

    private static final Pair<Integer, Integer> calculateTileSize(SwimlaneDataModel swimlaneDataModel) {
        Pair<Integer, Integer> computeTileDimensions;
        SwimlaneTileSizer swimlaneTileSizer = SwimlaneTileSizer.INSTANCE;
        ClientUiCommon.SwimlaneType swimlaneType = swimlaneDataModel.getSwimlaneType();
        switch (swimlaneType) {
            // Counts are tiles per display width; a fractional count such as 2.5 leaves half a
            // tile at the edge.
            case SWIMLANE: {
                ClientUiCommon.AspectRatio aspectRatio = swimlaneDataModel.getAspectRatio();
                switch (aspectRatio) {
                    case RESOLUTION_2_3:
                        computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(2.5f, 6.0f).floatValue(), heightByWidth_2_3);
                        break;
                    default:
                        computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(1.88f, 4.0f).floatValue(), heightByWidth_16_9);
                        break;
                }
                break;
            }
            case HERO_BANNER: {
                ClientUiCommon.AspectRatio aspectRatio = swimlaneDataModel.getAspectRatio();
                switch (aspectRatio) {
                    case RESOLUTION_2_3:
                        computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(1.75f, 3.625f).floatValue(), heightByWidth_2_3);
                        break;
                    default:
                        // The 16:9 hero banner takes the fixed large-tile constants instead of
                        // fitting to the display width.
                        computeTileDimensions = new Pair<>(ClientUiCommon.LARGE_TILE_WIDTH, ClientUiCommon.LARGE_TILE_HEIGHT);
                        break;
                }
                break;
            }
            case CHANNELS_SWIMLANE:
            case TV_CHANNELS:
                computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(1.88f, 4.0f).floatValue(), heightByWidth_16_9);
                break;
            case GENRE:
                computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(2.5f, 6.0f).floatValue(), heightByWidth_16_9);
                break;
            case SHOPINSHOP:
                computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(2.5f, 6.0f).floatValue(), heightByWidth_16_9);
                break;
            default:
                Logger.debugMessage("HCLA", "Swimlaned displayType = " + swimlaneDataModel.getSwimlaneType() + " using 3:2");
                // Unlisted types get 3 or 6 tiles at 2:3; intValue unboxes the Integer that
                // forOrientation returns, and the int widens to the float parameter.
                computeTileDimensions = swimlaneTileSizer.computeTileDimensions(forOrientation(3, 6).intValue(), heightByWidth_2_3);
                break;
        }
        return computeTileDimensions;
    }

    // Returns the first value in the compact layout, the second one otherwise
    public static final <T> T forOrientation(T forVertical, T forHorizontal) {
        return !ClientUiCommon.isCompactLayout() ? forHorizontal : forVertical;
    }
}
