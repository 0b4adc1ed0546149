package com.solvolia.pelnovel.api.media;

/**
 * An audio track of a piece of content.
 */
public interface PelnoVelAudioInfo {

	/**
	 * The track name as the implementation received it; null is passed through.
	 */
	String getName();
}
