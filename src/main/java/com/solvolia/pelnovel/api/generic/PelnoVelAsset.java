package com.solvolia.pelnovel.api.generic;

import java.io.Serializable;

/**
 * A content item known to the SDK (downloaded or dropped into the local catalog).
 */
public interface PelnoVelAsset extends Serializable {

	/**
	 * This overloads equals and does not override Object.equals, so collections and equals(Object)
	 * calls do not use it.
	 */
	boolean equals(PelnoVelAsset asset);

	String getAssetId();

	int getContentBitrate();

	String getCustomMetadataByPropertyName(String propertyName);

	String getCustomMetadataJSON();

	String getDomainId();

	long getDuration();

	String getExpirationDate();

	long getRecordId();

	PelnoVelSourceType getSourceType();

	int getTimeLeftToExpirationMinutes();

	void setCustomMetadataJSON(String json) throws PelnoVelRuntimeException;
}
