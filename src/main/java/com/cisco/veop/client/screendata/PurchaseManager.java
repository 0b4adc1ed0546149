/*
 * Runs purchase and offer-submission requests against ContentRepository on background tasks and
 * reports their results, with helpers that read offer names from an event and feature flags from
 * the entitlements. purchaseEventWithOffer picks the offer list by offer type and sends the
 * purchase or SVOD package offer. It then routes success or failure through notifyResult, which
 * logs analytics, refreshes a TVOD event in ScreenDataLoader and calls the listener. A single
 * shared instance is kept and can be swapped through setInstance.
 */
package com.cisco.veop.client.screendata;

import android.text.TextUtils;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;
import app.json.decode.registry.Purchases;
import app.json.decode.registry.SvodPackage;

import e.a.a.b.cache.Analytics;

import java.io.Serializable;

public class PurchaseManager
{
	public static interface OfferListener
	{
		void onSuccess(final DmOffer offer);

		void onError(final DmOffer offer, final Exception ex);
	}


	public static interface EventListener
	{
		void onSuccess(final DmEvent target);

		void onError(final DmEvent target, final Exception ex);
	}


	public static interface ActionListener extends Serializable
	{
		void onDone();
	}


	public static String getPurchaseName(final DmEvent event)
	{
		if (event == null)
			return "";

		// Purchases are read from the event's extended params, and the preferred offer wins over
		// the default offer.
		Purchases.PurchaseList purchases = (Purchases.PurchaseList)event.extendedParams.get("EVENT_EXTENDED_PARAMS_PURCHASES");

		return Purchases.getPreferredOffer(purchases) != null ? Purchases.getPreferredOffer(purchases).getName() : Purchases.getDefaultOffer(purchases).getName();
	}


	public static String getFirstOfferName(final DmEvent event, final ClientUiCommon.OfferType type)
	{
		if (event == null)
			return "";

		Purchases.PurchaseList purchases = null;
		switch (type)
		{
			case TVOD:
			{
				purchases = ClientDictionary.getTvodPurchases(event);
				break;
			}

			case BUNDLE:
			{
				purchases = ClientDictionary.getBundlePurchases(event);
				break;
			}

			default:
			{
				break;
			}
		}

		// Only TVOD and BUNDLE have a purchase list here, so other types, or an empty list, give
		// an empty name.
		return purchases != null && purchases.offers.size() > 0 ? purchases.offers.get(0).getName() : "";
	}


	private static PurchaseManager instance;

	public static synchronized PurchaseManager getInstance()
	{
		if (instance == null)
			instance = new PurchaseManager();

		return instance;
	}

	public static synchronized void setInstance(final PurchaseManager instance)
	{
		// The old instance is released before the new one takes over; release does nothing in this
		// class.
		if (PurchaseManager.instance != null)
			PurchaseManager.instance.release();

		PurchaseManager.instance = instance;
	}

	protected PurchaseManager()
	{
	}

	protected void release()
	{
	}

	private void notifyResult(final DmEvent event, final ClientUiCommon.OfferType offerType, final EventListener listener, final Exception error)
	{
		// Analytics is logged for success and failure alike, before the listener is told.
		Analytics.logPurchaseResult(getFirstOfferName(event, offerType), event, error);

		if (error == null)
		{
			try
			{
				if (offerType == ClientUiCommon.OfferType.TVOD)
				{
					// For TVOD the event is resolved again after purchase, and the fresh copy
					// replaces the old one in ScreenDataLoader through a posted task. A failure
					// here is only logged and does not stop onSuccess.
					final DmEvent replaced = ContentRepository.getInstance().resolveEvent(null, event);

					TaskRunner.post(new TaskRunner.Task()
					{
						@Override
						public void execute()
						{
							final ScreenDataLoader loader = ScreenDataLoader.getInstance();
							loader.replaceChannelEvent(null, event, replaced);
						}
					});
				}
			}
			catch (final Exception ex)
			{
				Logger.ignoreException(ex);
			}

			// The listener runs on the background thread that did the purchase, not through
			// TaskRunner.post.
			if (listener != null)
				listener.onSuccess(event);
		}
		else if (listener != null)
		{
			listener.onError(event, error);
		}
	}

	/**
	 * Each feature check returns false when the entitlement lookup throws, so a failed lookup
	 * reads as a missing feature.
	 */
	public static boolean hasCdvr()
	{
		try
		{
			return ContentRepository.getInstance().getEntitlements().getFeatures().contains("CDVR");
		}
		catch (final Exception ex2)
		{
			Logger.ignoreException(ex2);
		}

		return false;
	}

	public static boolean hasTvodPurchase()
	{
		try
		{
			return ContentRepository.getInstance().getEntitlements().getFeatures().contains("PURCHASE-TVOD");
		}
		catch (final Exception ex)
		{
			Logger.ignoreException(ex);
		}

		return false;
	}

	public static boolean hasActiveSubscription()
	{
		try
		{
			return ContentRepository.getInstance().getEntitlements().getFeatures().contains("SUBSCRIPTIONS-ACTIVE");
		}
		catch (final Exception ex)
		{
			Logger.ignoreException(ex);
		}

		return false;
	}

	public void submitOffer(final DmOffer newOffer, final OfferListener listener)
	{
		TaskRunner.runInBackground(new TaskRunner.Task()
		{
			@Override
			public void execute()
			{
				try
				{
					// A null offer, or one with an empty key, returns without calling the
					// listener.
					if (newOffer == null || TextUtils.isEmpty(newOffer.getOfferKey()))
						return;

					ContentRepository.getInstance().sendOffer(newOffer);

					listener.onSuccess(newOffer);
				}
				catch (final Exception ex)
				{
					listener.onError(newOffer, ex);
				}
			}
		});
	}

	public void purchaseEvent(final DmEvent event, final ClientUiCommon.OfferType offerType, final EventListener listener)
	{
		purchaseEventWithOffer(event, offerType, null, listener);
	}

	public void purchaseEventWithOffer(final DmEvent event, final ClientUiCommon.OfferType offerType, final SvodPackage.PackageOffer packageOffer, final EventListener listener)
	{

		TaskRunner.runInBackground(new TaskRunner.Task()
		{
			@Override
			public void execute()
			{
				try
				{
					Purchases.PurchaseList purchases = null;
					switch (offerType)
					{
					case TVOD:
					{
						purchases = ClientDictionary.getTvodPurchases(event);
						break;
					}

					case BUNDLE:
					{
						purchases = ClientDictionary.getBundlePurchases(event);
						break;
					}

					case SVOD:
					{
						break;
					}

					default:
					{
						break;
					}
					}

					// Non-SVOD types buy the first offer in the list; with no offers nothing is
					// sent, yet notifyResult still reports success.
					if (offerType != ClientUiCommon.OfferType.SVOD)
					{
						if (purchases != null && purchases.offers.size() > 0)
							ContentRepository.getInstance().purchaseOffer(event, purchases.offers.get(0));
					}
					else if (packageOffer != null)
					{
						// For SVOD a new DmOffer carries only the package's purchase option key
						// and offer type; with no package offer nothing is sent before success is
						// reported.
						DmOffer offer = new DmOffer();
						offer.setPurchaseOptionKey(packageOffer.getPurchaseOptionKey());
						offer.setOfferType(packageOffer.getOfferType());
						ContentRepository.getInstance().sendOffer(offer);
					}

					notifyResult(event, offerType, listener, null);
				}
				catch (final Exception ex)
				{
					// Any exception from the lookup or the send becomes the error passed to
					// notifyResult.
					notifyResult(event, offerType, listener, ex);
				}
			}
		});
	}
}
