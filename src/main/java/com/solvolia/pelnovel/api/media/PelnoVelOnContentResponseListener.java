package com.solvolia.pelnovel.api.media;

/**
 * Told of each content response of a stream session.
 */
public interface PelnoVelOnContentResponseListener {

	/**
	 * Receives each content response of the stream session, its headers included.
	 */
	void onContentResponse(PelnoVelContentResponse response);
}
