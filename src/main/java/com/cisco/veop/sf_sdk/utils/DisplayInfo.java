/*
 * Holds process-wide display state in static fields that updateDisplayInfo fills from a Context's
 * default display, and offers pixel and bitmap helpers that read it. Until updateDisplayInfo runs,
 * the metrics are freshly constructed objects and the width and height are 0. dpToPx, createBitmap
 * and captureView therefore depend on it having been called first. The reported width and height
 * come from the real metrics, which on API 17 and later describe the whole display. A user agent
 * string is kept here as well and defaults to empty.
 */
package com.cisco.veop.sf_sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DisplayInfo
{
    protected static int                    displayWidth                   = 0;

    protected static int                    displayHeight                  = 0;

    /**
     * Physical resolution of the display mode. It stays null below API 23, where updateDisplayInfo
     * does not set it.
     */
    protected static Point                  physicalSize                   = null;

    protected static DisplayMetrics         displayMetrics                 = new DisplayMetrics();

    // Metrics of the device's real display size, where the platform provides them.
    //
    protected static DisplayMetrics         realDisplayMetrics             = new DisplayMetrics();

    protected static DeviceType             deviceType                     = DeviceType.UNKNOWN;

    private static String                   userAgent                      = "";

    public static enum DeviceType
    {
        UNKNOWN, TABLET, SMARTPHONE, ATV
    }

    public static enum ProfileType
    {
        GUEST, FAMILY, KIDS
    }

    public static int dpToPx(final float dp)
    {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 10dp at density
        // 1.5 gives 15.0 + 0.5 = 15.5, stored as 15, while 3dp gives 4.5 + 0.5 = 5.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f);
    }

    @SuppressLint("NewApi")
    public static Bitmap createBitmap(final int width, final int height)
    {
        // On API 17 and later, the bitmap takes its density from the current display metrics;
        // older platforms lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return Bitmap.createBitmap(displayMetrics, width, height, Bitmap.Config.ARGB_8888);
        }
        else
        {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public static Bitmap captureView(final int color, final View view)
    {
        final Bitmap bitmap;

        // The bitmap matches the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap rejects a zero width or height with IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            bitmap = Bitmap.createBitmap(displayMetrics, view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        else
        {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }

        final Canvas canvas = new Canvas(bitmap);

        // Filling with the color first means transparent parts of the view show that background in
        // the capture.
        canvas.drawColor(color);

        view.draw(canvas);

        return bitmap;
    }

    public static DeviceType getDeviceType()
    {
        return deviceType;
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return displayMetrics;
    }

    // Returns display metrics which report the real device's size.
    //
    public static DisplayMetrics getRealDisplayMetrics()
    {
        return realDisplayMetrics;
    }

    public static int getDisplayHeight()
    {
        return displayHeight;
    }

    public static int getDisplayWidth()
    {
        return displayWidth;
    }

    public static String getUserAgent()
    {
        return userAgent;
    }

    public static void updateDisplayInfo(final Context context)
    {
        // Every call overwrites the metric objects in place. Objects returned earlier by
        // getDisplayMetrics and getRealDisplayMetrics are these same instances, so they see the
        // new values.
        final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getMetrics(displayMetrics);

            display.getRealMetrics(realDisplayMetrics);
        }
        else
        {
            // getRealMetrics is not available before API 17, so both fields receive the same
            // metrics there.
            display.getMetrics(displayMetrics);

            display.getMetrics(realDisplayMetrics);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            physicalSize = new Point(display.getMode().getPhysicalWidth(), display.getMode().getPhysicalHeight());
        }

        // On API 17 and later these real-size values can exceed displayMetrics when system
        // decorations take up space.
        displayWidth = realDisplayMetrics.widthPixels;

        displayHeight = realDisplayMetrics.heightPixels;
    }

    public static void setUserAgent(final String userAgent)
    {
        DisplayInfo.userAgent = userAgent;
    }

}
