/*
 * Extends the generic downloader with global switches and per-asset actions. The switches come in
 * pairs (enable or disable, allow or forbid on cellular, allow or forbid while streaming), each
 * with a query. The per-asset actions on priority and pausing take a PelnoVelDownloadAsset.
 */
package com.solvolia.pelnovel.api.download;

/**
 * The download engine for OTT content, with its global switches and per-asset actions.
 */
public interface PelnoVelOTTDownloader extends PelnoVelDownloader {

	void allowDownloadOnCellularNetwork();

	void allowDownloadWhileStreaming();

	/**
	 * PelnoVelDownloadException extends RuntimeException, so the throws clauses here only document
	 * it and callers are not forced to catch it.
	 */
	void decreaseDownloadPriority(PelnoVelDownloadAsset asset) throws PelnoVelDownloadException;

	void disableDownload();

	void enableDownload();

	void forbidDownloadOnCellularNetwork();

	void forbidDownloadWhileStreaming();

	void increaseDownloadPriority(PelnoVelDownloadAsset asset) throws PelnoVelDownloadException;

	boolean isDownloadEnabled();

	boolean isDownloadOnCellularNetworkAllowed();

	boolean isDownloadWhileStreamingAllowed();

	void pauseAssetDownload(PelnoVelDownloadAsset asset) throws PelnoVelDownloadException;

	void resumeAssetDownload(PelnoVelDownloadAsset asset) throws PelnoVelDownloadException;

	void setHighestDownloadPriority(PelnoVelDownloadAsset asset) throws PelnoVelDownloadException;
}
