/*
 * Holds the inputs of a content information lookup, passed to
 * PelnoVelContentInfoSession.setContentInfoRequest. Its setters mirror those of an OTT download
 * request, plus a free user data object.
 */
package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;

/**
 * What a content information session is to look up.
 */
public interface PelnoVelContentInfoRequest {

	void setAssetId(String assetId);

	void setCDNManagerParameter(String cdnManagerParameter);

	void setCDNParameter(String cdnParameter);

	void setProtectionType(PelnoVelProtectionType type);

	void setUrl(String url);

	void setUrlType(PelnoVelURLType urlType);

	void setUserData(Object object);
}
