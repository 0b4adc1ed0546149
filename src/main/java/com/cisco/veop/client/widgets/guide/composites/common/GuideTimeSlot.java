/*
 * Holds the layout metrics and colors for a guide's time header: a constructor derives slot count,
 * total units and pixels per minute from a time span and a channel count, and reads the theme
 * colors from ClientUiCommon once. The getters then serve these derived sizes and colors, and only
 * focus and position change afterwards, through their setters.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.utils.ObjectCopier;

import java.io.Serializable;

public class GuideTimeSlot implements Serializable
{
  private int position;
  
  private int startOffset = ClientUiCommon.START_OFFSET;
  
  private final int slotCount;

  private final int totalUnits;
  
  private final float pixelsPerMinute;

  private int backgroundColor;
  
  private final int textColor;

  private int fillColor;

  private final int channelCount;

  private int focusedTintColor;
  
  private int unfocusedTintColor;
  
  private boolean focused;
  
  private int accentColor = ClientUiCommon.ACCENT_COLOR;

  public GuideTimeSlot(Context context, double epochStartTime, int channelCount)
  {
    this.channelCount = channelCount;

    double maxEndTime = epochStartTime;
    // Rounding up counts a partial slot as a whole one; a span of 3600 over 60 channels gives 60
    // slots, 1800 units and 1.0 pixel per minute.
    slotCount = (int)Math.ceil((maxEndTime - startOffset) / channelCount); // Rounded up
    totalUnits = slotCount * 30;
    pixelsPerMinute = (float) ((maxEndTime - startOffset) / channelCount / 60.0);

    backgroundColor = ClientUiCommon.colorTheme.getPrimaryColor();
    
    // The AND caps the alpha byte at 0x1A and keeps the RGB bytes, so an opaque theme color ends
    // with an alpha of 26 out of 255.
    backgroundColor = backgroundColor & 0x1AFFFFFF; // Set 10% opacity

    textColor = ClientUiCommon.headerTheme.getSecondaryColor();
    // Set default colors
    fillColor = Color.BLACK;
    // HSLToColor with lightness 1 gives opaque white, which is -1 as an int, and an arithmetic
    // shift by 24 keeps it at -1, so the AND leaves the theme color as it is.
    focusedTintColor = ColorUtils.HSLToColor(new float[] {0.0f, 0.0f, 1.0f}) >> 24 & ClientUiCommon.colorTheme.getSecondaryColor();
    unfocusedTintColor = ColorUtils.HSLToColor(new float[] {0.0f, 0.0f, 1.0f}) >> 24 & ClientUiCommon.colorTheme.getPrimaryColor();
    focused = false;
  }

  public GuideTimeSlot(Context context, double epochStartTime, int channelCount, boolean focused)
  {
    this.channelCount = channelCount;

    double maxEndTime = epochStartTime;
    // Unlike the first constructor, this one takes its units from ClientUiCommon.TOTAL_UNITS
    // instead of the time span, and truncates the slot count to whole 30-unit slots.
    slotCount = (int) (ClientUiCommon.TOTAL_UNITS / 30.0f);
    totalUnits = ClientUiCommon.TOTAL_UNITS;
    pixelsPerMinute = (float) (maxEndTime - startOffset) / channelCount / 60.0f;

    backgroundColor = ClientUiCommon.colorTheme.getPrimaryColor();
    
    backgroundColor = backgroundColor & 0x1AFFFFFF; // Set 10% opacity

    textColor = ClientUiCommon.headerTheme.getSecondaryColor();
    // Set default colors
    fillColor = Color.BLACK;
    focusedTintColor = ColorUtils.HSLToColor(new float[] {0.0f, 0.0f, 1.0f}) >> 24 & ClientUiCommon.colorTheme.getSecondaryColor();
    unfocusedTintColor = ColorUtils.HSLToColor(new float[] {0.0f, 0.0f, 1.0f}) >> 24 & ClientUiCommon.colorTheme.getPrimaryColor();
    this.focused = focused;
  }

  public GuideTimeSlot copy()
  {
    return (GuideTimeSlot) ObjectCopier.deepCopy(this);
  }

  public int getTotalUnits()
  {
    return totalUnits;
  }

  public int getDimmedBackgroundColor()
  {
    // Unlike the stored background, this replaces the alpha byte outright with 0x3A (58 out of
    // 255) and keeps the RGB bytes.
    return (backgroundColor & 0x00FFFFFF) | 0x3A000000; // Set about 23% opacity
  }
  
  public int getBackgroundColor()
  {
    return backgroundColor;
  }

  public int getSeparatorColor()
  {
    return ClientUiCommon.SEPARATOR_COLOR;
  }

  /** The width of one half-hour slot in pixels. */
  public int getSlotWidth()
  {
    // The result is rounded to whole pixels, so 1.25 pixels per minute gives 37.5, which rounds to
    // 38.
    return Math.round(pixelsPerMinute * 30);
  }

  public int getStartOffset()
  {
    return startOffset;
  }

  public int getWidth()
  {
    // With 60 channels and 1800 units, this is 60 times 60, or 3600.
    return (int) Math.ceil(channelCount * (totalUnits / 30.0));
  }

  public int getTintColor(boolean focused)
  {
    return (focused) ? focusedTintColor : unfocusedTintColor;
  }

  public int getOverlayAlpha()
  {
    return 1056964608; // 0x3F000000
  }

  public int getChannelCount()
  {
    return channelCount;
  }

  public int getFillColor()
  {
    return fillColor;
  }
  
  public int getAccentColor()
  {
    return accentColor;
  }
  
  public int getBaseIndex()
  {
    return 0;
  }

  public int getInvalidIndex()
  {
    return -1;
  }

  public boolean isFocused()
  {
    return focused;
  }

  public int getPosition()
  {
    return position;
  }
  
  public int getMaxLines()
  {
    return 6;
  }

  public int getSlotCount()
  {
    return slotCount;
  }

  public float getPixelsPerMinute()
  {
    return pixelsPerMinute;
  }

  public int getTextColor()
  {
    return textColor;
  }

  public void setFocused(boolean focused)
  {
    this.focused = focused;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }
}
