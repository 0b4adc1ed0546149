package com.solvolia.pelnovel.api.media;

/**
 * A subtitle track of a piece of content.
 */
public interface PelnoVelSubtitleInfo {

	/**
	 * The track name as the implementation received it; null is passed through.
	 */
	String getName();
}
