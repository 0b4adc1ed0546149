/*
 * Holds a CDN URL and its friendly name together with the OTT viewing session they belong to.
 * Values are set only through the constructors and are read back unchanged through the getters.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelCDNInfo;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;

public class PelnoVelCDNInfoImpl implements PelnoVelCDNInfo{

	private PelnoVelOTTStreamViewingSession viewingSession;
	private String cdnUrl;
	private String cdnFriendlyName;

	/**
	 * Sets only the session, so the URL and friendly name stay null and their getters return null.
	 */
	public PelnoVelCDNInfoImpl(PelnoVelOTTStreamViewingSession session)
	{
		viewingSession = session;	
	}

	@Override
	public String getCdnFriendlyName() {
		
		return cdnFriendlyName;
	}

	@Override
	public String getCdnUrl() {
		return cdnUrl;
	}

	@Override
	public PelnoVelOTTStreamViewingSession getViewingSession() {
		return viewingSession;
	}

    public PelnoVelCDNInfoImpl(PelnoVelOTTStreamViewingSession session,String url,String cdnname) {
        viewingSession = session;
        cdnUrl = url;
        cdnFriendlyName = cdnname;
    }

}
