/*
 * Adds the OTT inputs to the generic download request: the asset identifier, the chosen audio and
 * subtitle tracks, the CDN parameters and the DRM data. A caller fills it in and passes it to
 * PelnoVelDownloader.addDownloadAssetRequest.
 */
package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.media.PelnoVelAudioInfo;
import com.solvolia.pelnovel.api.media.PelnoVelSubtitleInfo;

/**
 * Download request for OTT (HLS) content.
 */
public interface PelnoVelOTTDownloadRequest extends PelnoVelDownloadRequest {

	void setAssetId(String assetId);

	/**
	 * The tracks are arrays of the same types that PelnoVelContentInfo returns.
	 */
	void setAudioInfo(PelnoVelAudioInfo[] audioInfo);

	void setCDNManagerParameter(String cdnManagerParameter);

	void setCDNParameter(String cdnParameter);

	void setDrmOfferPacket(String offerPacket);

	void setDrmToken(String token);

	void setSubtitleInfo(PelnoVelSubtitleInfo[] subtitleInfo);

	void setVendorAuthorizationData(String vendorAuthorizationData);
}
