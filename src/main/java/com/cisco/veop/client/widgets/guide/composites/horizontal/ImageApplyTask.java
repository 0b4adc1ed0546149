/*
 * Applies a finished, cropped bitmap to a view for ImageLoadCallback, which creates and posts this
 * task. It reads the callback's owner, target and makeVisible flag, does nothing while the owner
 * has a pending transition, and logs any exception instead of throwing it.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Sets the loaded bitmap as the background of the target view
 */
class ImageApplyTask implements TaskRunner.Task {
    final Bitmap bitmap;
    final ImageLoadCallback callback;

    ImageApplyTask(ImageLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        if (callback.owner.mPendingTransition != null) {
            // skip while a transition is pending
            return;
        }
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // An ImageView's own bitmap would draw over its background, so it is cleared
                // first.
                if (callback.target instanceof ImageView) {
                    ((ImageView) callback.target).setImageBitmap(null);
                }
                callback.target.setBackground(new BitmapDrawable(callback.owner.getResources(), bitmap));
            }
            if (callback.target != null) {
                if (callback.makeVisible) {
                    callback.target.setVisibility(View.VISIBLE);
                }
            } else {
                // With no target, the bitmap has no user, so it is recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }
}
