package com.solvolia.pelnovel.api.media;

import java.io.Serializable;

/**
 * The CDN an OTT session reads from.
 */
public interface PelnoVelCDNInfo extends Serializable {

	String getCdnFriendlyName();

	String getCdnUrl();

	/**
	 * Links this CDN back to the OTT session that reads from it.
	 */
	PelnoVelOTTStreamViewingSession getViewingSession();
}
