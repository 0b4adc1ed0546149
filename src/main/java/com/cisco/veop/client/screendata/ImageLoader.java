package com.cisco.veop.client.screendata;

import android.content.Context;
import android.graphics.Bitmap;

import com.cisco.veop.sf_sdk.utils.MimeTypes;

/**
 * Loads an image by URL through the shared image loading (MimeTypes, with its bitmap cache); the
 * callback hears off the main thread.
 */
public class ImageLoader
{
	public interface ImageCallback
	{
		void onLoaded(String key, Bitmap bitmap);

		void onError(Exception ex);
	}

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance()
	{
		return instance;
	}

	public void load(final Context context, final String url, final int width, final int height, final ImageCallback callback)
	{
		// The callback is captured directly; the tag the listener receives is not read.
		MimeTypes.getInstance().load(callback, url, width, height, new MimeTypes.BitmapListener()
		{
			@Override
			public void onLoaded(final Object tag, final String loadedUrl, final Bitmap bitmap)
			{
				// The callback gets MimeTypes.toKey of the URL that loaded, not the raw URL.
				callback.onLoaded(MimeTypes.toKey(loadedUrl), bitmap);
			}

			@Override
			public void onError(final Object tag, final String loadedUrl, final Exception error)
			{
				callback.onError(error);
			}
		});
	}
}
