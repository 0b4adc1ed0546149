/*
 * Each setter overwrites one field with no checks, so null and empty values are stored here as
 * given. The session skips null or empty strings and null user data when it forwards them.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoRequest;

/**
 * Plain holder of request values; PelnoVelContentInfoSessionImpl reads the package-private fields
 * directly when the request is applied.
 */
public class PelnoVelContentInfoRequestImpl implements PelnoVelContentInfoRequest {

	private static final String CLASS_NAME = "PelnoVelContentInfoRequestImpl";
	String requestUrl;
	/**
	 * Stays null unless setUrlType is called. The session reads its value with no null check, so
	 * it must be set before the request is applied.
	 */
	PelnoVelURLType requestUrlType;
	String requestAssetId;
	String requestCDNParameter;
	String requestCDNManagerParameter;
	/**
	 * May be any object. It is forwarded to the native session only when it is non-null.
	 */
	Object requestUserData;

	@Override
	public void setAssetId(String assetId) {
		this.requestAssetId = assetId;		
	}

	@Override
	public void setCDNManagerParameter(String cdnManagerParameter) {
		this.requestCDNManagerParameter = cdnManagerParameter;	
	}

	@Override
	public void setCDNParameter(String cdnParameter) {
		this.requestCDNParameter = cdnParameter;	
	}

	@Override
	public void setProtectionType(PelnoVelProtectionType type) {
		
	}

	@Override
	public void setUrl(String url) {
		this.requestUrl = url;		
	}


	@Override
	public void setUrlType(PelnoVelURLType urlType) {
		this.requestUrlType = urlType;		
	}
	
	@Override
	public void setUserData(Object object) {
		this.requestUserData = object;		
	}


}
