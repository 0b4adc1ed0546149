package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.generic.PelnoVelRequest;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;

/**
 * What a download is to fetch; handed to a downloader.
 */
public interface PelnoVelDownloadRequest extends PelnoVelRequest {

	void setContentBitrate(int bitrate);

	void setMetadata(String metadata);

	void setUrl(String url);

	void setUrlType(PelnoVelURLType urlType);
}
