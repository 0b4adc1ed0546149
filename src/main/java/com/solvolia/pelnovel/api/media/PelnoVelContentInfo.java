package com.solvolia.pelnovel.api.media;

/**
 * The tracks and bitrates of a piece of content.
 */
public interface PelnoVelContentInfo {

	/**
	 * One entry per audio track; the other two arrays follow the same pattern.
	 */
	PelnoVelAudioInfo[] getAudioInfo();

	PelnoVelStreamInfo[] getStreamInfo();

	PelnoVelSubtitleInfo[] getSubtitleInfo();
}
