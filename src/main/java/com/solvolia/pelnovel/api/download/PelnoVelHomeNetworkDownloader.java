package com.solvolia.pelnovel.api.download;

/**
 * The download engine for home network content.
 */
public interface PelnoVelHomeNetworkDownloader extends PelnoVelDownloader {
}
