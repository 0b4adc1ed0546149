/*
 * Supplies a bitmap for a leaf classification, first from a per-size file in the cache directory
 * and otherwise from the image of the classification's first event. loadImage does the lookup on a
 * background task; a cache miss shows up as an exception from loadBitmap. The fallback downloads
 * through ImageLoader, whose success is posted through TaskRunner to a bitmap listener that writes
 * the file and then reports to the caller. File names depend on classification id and requested
 * size, so the same classification is cached once per size.
 */
package com.cisco.veop.client.screendata;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.utils.MimeTypes;
import com.cisco.veop.sf_sdk.utils.SpanUtils;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.platform.core.base.Settings;
import app.json.decode.registry.ContentRepository;

import java.io.File;

public class ImageCache
{
	public static interface ImageListener
	{
		void onLoaded(final DmStoreClassification cls, final Bitmap bitmap);

		void onError(final DmStoreClassification cls, final Exception ex);
	}

	private String getImageKey(final DmImage data)
	{
		return MimeTypes.toKey(data != null ? data.url : null);
	}


	/**
	 * Lazily created singleton; getInstance is synchronized so concurrent first calls share one
	 * object.
	 */
	private static ImageCache instance;

	public static synchronized ImageCache getInstance()
	{
		if (instance == null)
			instance = new ImageCache();

		return instance;
	}

	protected ImageCache()
	{
	}

	private String buildImageFileName(final DmStoreClassification cls, final int width, final int height)
	{
		// Negative sizes are clamped to 0, so width 320 and height -1 give the prefix w320h0_
		// before the safe id and the .image suffix. The same name is built when saving and when
		// loading, which is what makes a later cache hit possible.
		return ("w" + ((width < 0) ? 0 : width) + "h" + ((height < 0) ? 0 : height) + "_") + SpanUtils.toSafeName(cls.id) + ".image";
	}

	private void notifyImageLoaded(final Object target, final String key, final Bitmap bitmap, final MimeTypes.BitmapListener listener, final Exception ex)
	{
		TaskRunner.post(new TaskRunner.Task()
		{
			@Override
			public void execute()
			{
				if (listener != null)
					listener.onLoaded(target, key, bitmap);
			}
		});
	}

	private void fetchImage(final Object target, final String url, final int width, final int height, final MimeTypes.BitmapListener bitmapListener, final ImageListener listener, final DmStoreClassification cls, final Context context)
	{
		ImageLoader.getInstance().load(context, url, width, height, new ImageLoader.ImageCallback()
		{
			@Override
			public void onLoaded(final String key, final Bitmap bitmap)
			{
				notifyImageLoaded(target, key, bitmap, bitmapListener, null);
			}

			@Override
			public void onError(final Exception ex)
			{
				// Download errors go straight to the caller from whatever thread ImageLoader calls
				// back on, without the TaskRunner post used for success.
				if (listener != null)
					listener.onError(cls, ex);
			}
		});
	}

	public void loadImage(final Object target, final DmStoreClassification cls, final int width, final int height, final ImageListener listener, final Context context)
	{
		final MimeTypes.BitmapListener bitmapListener = new MimeTypes.BitmapListener()
		{
			@Override
			public void onLoaded(final Object target, final String url, final Bitmap bitmap)
			{
				// Saving rebuilds the name from the same classification and size used for the
				// lookup; a failed save is ignored so the caller still gets the downloaded bitmap.
				final String fileName = buildImageFileName(cls, width, height);
				final String filePath = Settings.getStorage().getCacheDirectory() + File.separator + fileName;

				try
				{
					MimeTypes.getInstance().saveBitmap(bitmap, new File(filePath));
				}
				catch (final Exception ex2)
				{
				}

				if (listener != null)
					listener.onLoaded(cls, bitmap);
			}

			@Override
			public void onError(final Object target, final String url, final Exception ex)
			{
				if (listener != null)
					listener.onError(cls, ex);
			}
		};

		TaskRunner.runInBackground(new TaskRunner.Task()
		{
			@Override
			public void execute()
			{
				// A null or non-leaf classification reports an empty exception right away, on the
				// background thread.
				if (cls == null || !cls.isLeaf)
				{
					if (listener != null)
						listener.onError(cls, new Exception());
				}
				else
				{
					final String fileName = buildImageFileName(cls, width, height);
					final String filePath = Settings.getStorage().getCacheDirectory() + File.separator + fileName;

					try
					{
						final Bitmap bitmap = MimeTypes.getInstance().loadBitmap(new File(filePath));
						if (listener != null)
							TaskRunner.post(new TaskRunner.Task()
							{
								@Override
								public void execute()
								{
									listener.onLoaded(cls, bitmap);
								}
							});
					}
					catch (final Exception ex)
					{
						// not cached yet: take the image of the first event in the classification
						try
						{
							final DmEventList eventList = ContentRepository.getInstance().getEventList(cls, ContentRepository.SortOrder.EDITORIAL, true, null, 1, AppConfig.classificationEventsFilter);
							final DmEvent dmEvent = !eventList.items.isEmpty() ? eventList.items.get(0) : null;

							final DmImage image = ClientDictionary.getEventImage(dmEvent, false);

							// With no usable image URL neither listener callback runs, so the
							// caller gets no answer for this request.
							if (image != null && !TextUtils.isEmpty(image.url))
								fetchImage(target, image.url, width, height, bitmapListener, listener, cls, context);
						}
						catch (final Exception ex2)
						{
							if (listener != null)
								listener.onError(cls, ex2);
						}
					}
				}
			}
		});
	}
}
