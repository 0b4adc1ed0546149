/*
 * Wraps one native asset handle and forwards each getter and setter to a native method that takes
 * that handle. The handle is set once in the constructor and released in finalize when the wrapper
 * is collected. Equality is decided by record id, and the source type and metadata-setting results
 * are translated from native integer codes into the API's enum and exception.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelRuntimeException;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;

/**
 * Represents a playable abstraction of a content item, backed by a native asset handle.
 * 
 */
public class PelnoVelAssetImpl implements PelnoVelAsset {

	private static final String CLASS_NAME = PelnoVelAssetImpl.class.getSimpleName();

	/**
	 * Never checked here: a handle equal to INVALID_ASSET_HANDLE is still passed to every native
	 * call.
	 */
	protected final long nativeHandle;

	/**
	 * Invalid handle, not a valid asset
	 */
	public static final long INVALID_ASSET_HANDLE = 0;

	public PelnoVelAssetImpl(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	@Override
	public boolean equals(PelnoVelAsset asset) {
		// Takes a PelnoVelAsset rather than Object, so collections that call equals(Object) ignore
		// it. Two wrappers with the same record id compare equal even when their handles differ,
		// and a null argument throws NullPointerException.
		return (asset.getRecordId() == this.getRecordId()); 
	}

	@Override
	public void finalize() {
		// Pass the 'destroy' command to the native layer
		natDestroyAsset(this.nativeHandle);
	}

	@Override
	public String getAssetId() {
		return natGetAssetId(this.nativeHandle);
	}


	@Override
	public int getContentBitrate() {
		return natGetContentBitrate(this.nativeHandle);
	}

	@Override
	public String getCustomMetadataByPropertyName(String propertyName) {
		// Null is turned into an empty string, so the native call never receives null.
		if (propertyName == null) {
			propertyName = "";
		}

		return natGetCustomMetadataByPropertyName(this.nativeHandle, propertyName);
	}

	@Override
	public String getCustomMetadataJSON() {
		return natGetCustomMetadataJSON(this.nativeHandle);
	}

	@Override
	public String getDomainId() {
		return natGetHomeDomainId(this.nativeHandle);
	}

	@Override
	public long getDuration() {
		return natGetDuration(this.nativeHandle);
	}

	@Override
	public String getExpirationDate() {
		return natExpirationDate(this.nativeHandle);
	}

	@Override
	public long getRecordId() {
		return natGetRecordId(this.nativeHandle);
	}

	@Override
	public PelnoVelSourceType getSourceType() {
		int result = natGetSourceType(this.nativeHandle);
		PelnoVelSourceType value;
		// Code 0 maps to OTT HLS, 1 to home-network DLNA and 2 to home-network direct. Any other
		// value, negative ones included, falls through to LOCAL.
		if (result == 0)
			value = PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS;
		else if (result == 1)
			value = PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA;
		else if (result == 2)
			value = PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_HOMENETWORK_DIRECT;
		else
			value = PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_LOCAL;
		return value;
	}

	@Override
	public int getTimeLeftToExpirationMinutes() {
		return natGetTimeLeftToExpiry(this.nativeHandle);
	}

	@Override
	public void setCustomMetadataJSON(String json) throws PelnoVelRuntimeException {
		if (json == null) {
			// Null is sent as an empty string rather than rejected.
			json = "";
		}

		int result = natSetCustomMetadataJSON(this.nativeHandle, json);

		// This code is checked first so it keeps its own message. Any other non-zero result is
		// reported under the fixed code -32505340 whatever the native value was, so a native
		// result of 5 surfaces as -32505340.
		if (result == -32505350) {
			throw new PelnoVelRuntimeException(-32505350, "The metadata format is invalid");
		}
		
		if (result != 0) {
			throw new PelnoVelRuntimeException(-32505340, "The PelnoVelAsset object does no longer exist");
		}
	}

	@Override
	public String toString() {
		String str = "";
		String assetId = this.natGetAssetId(this.nativeHandle);
		long recordId = this.natGetRecordId(this.nativeHandle);

		// For handle 42, asset id "abc" and record id 7 this yields "handle:  42  Asset id:abc
		// record id: 7".
		str += "handle:  " + nativeHandle + "  Asset id:" + assetId +"  record id: " + recordId ;

		return str;
	}

	// JNI Methods

	private native int natGetSourceType(long nativeHandle);

	private native long natGetRecordId(long nativeHandle);

	private native long natGetDuration(long nativeHandle);

	private native int natGetContentBitrate(long nativeHandle);

	private native int natGetTimeLeftToExpiry(long nativeHandle);

	private native String natGetAssetId(long nativeHandle);

	private native String natGetHomeDomainId(long nativeHandle);

	private native String natGetCustomMetadataJSON(long nativeHandle);

	private native String natGetCustomMetadataByPropertyName(long nativeHandle, String propertyName);

	private native int natSetCustomMetadataJSON(long nativeHandle, String json);

	private native String natExpirationDate(long nativeHandle);

	private native void natDestroyAsset(long nativeHandle);
}
