package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelStreamInfo;

/**
 * One bitrate of a piece of content.
 */
class PelnoVelStreamInfoImpl implements PelnoVelStreamInfo {

	private final int bitrate;

	/**
	 * The bitrate is stored as the caller gives it.
	 */
	PelnoVelStreamInfoImpl(int bitrate) {
		this.bitrate = bitrate;
	}
}
