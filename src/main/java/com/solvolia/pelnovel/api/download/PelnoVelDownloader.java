package com.solvolia.pelnovel.api.download;

import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;

/**
 * The download engine for one kind of source.
 */
public interface PelnoVelDownloader {

	/**
	 * A rejected request is reported by PelnoVelDownloadException.
	 */
	PelnoVelDownloadAsset addDownloadAssetRequest(PelnoVelDownloadRequest request) throws PelnoVelDownloadException;

	/**
	 * start and count select a page; getTotalOfDownloadRequests gives the total to page over.
	 */
	PelnoVelAssetList createAssetList(int start, int count);

	int getTotalOfDownloadRequests();
}
