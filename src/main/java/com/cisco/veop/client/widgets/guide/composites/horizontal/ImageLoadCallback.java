/*
 * Receives bitmaps from ImageLoader for QuickActionMenuView.loadImage. Each bitmap is cropped to a
 * band of targetHeight rows placed by the configured image gravity, and its corners are rounded by
 * cornerRadius. The result is stored in the owner's mRoundedBitmap and handed to TaskRunner.post
 * as an ImageApplyTask for the target. Null or recycled bitmaps and load errors leave the screen
 * unchanged.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.graphics.Bitmap;
import android.view.View;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screendata.ImageLoader;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.BitmapUtils;

class ImageLoadCallback implements ImageLoader.ImageCallback {
    final QuickActionMenuView owner;
    /**
     * Height of the cropped band, taken from loadImage's displayHeight rather than the height
     * requested from the loader.
     */
    final int targetHeight;
    final float cornerRadius;
    final View target;
    /**
     * Whether the target is set VISIBLE once the image is applied; loadImage passes its fadeIn
     * argument here.
     */
    final boolean makeVisible;

    ImageLoadCallback(QuickActionMenuView owner, int targetHeight, float cornerRadius, View target, boolean makeVisible) {
        this.owner = owner;
        this.targetHeight = targetHeight;
        this.cornerRadius = cornerRadius;
        this.target = target;
        this.makeVisible = makeVisible;
    }

    @Override
    public void onLoaded(String key, final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Crop the bitmap vertically according to the configured image gravity
            int drawHeight = targetHeight;
            int top;
            switch (ClientUiCommon.imageGravity.getGravity()) {
                case MIDDLE_LEFT:
                case CENTER:
                case MIDDLE_RIGHT:
                    // Example: a 400-row bitmap with targetHeight 300 gives top 50 and keeps rows
                    // 50 to 349; the bottom gravities give top 100.
                    top = (bitmap.getHeight() - targetHeight) / 2;
                    break;
                case BOTTOM_LEFT:
                case BOTTOM_CENTER:
                case BOTTOM_RIGHT:
                    top = bitmap.getHeight() - targetHeight;
                    break;
                default:
                    top = 0;
                    break;
            }
            // Bitmap shorter than the target, whatever the gravity: the full height is used from
            // the top.
            if (top < 0 || drawHeight > bitmap.getHeight()) {
                top = 0;
                drawHeight = bitmap.getHeight();
            }
            // Only rows are cropped; the full width is kept. Example: a 200-row bitmap with
            // targetHeight 300 fails the check above, so all 200 rows are kept from row 0.
            Bitmap clippedImage = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), drawHeight);
            Bitmap roundedImage = BitmapUtils.roundCorners(clippedImage, cornerRadius);
            owner.mRoundedBitmap = roundedImage;

            TaskRunner.post(new ImageApplyTask(this, roundedImage));
        }
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            Logger.ignoreException(e);
        }
    }
}
