package com.solvolia.pelnovel.api.media;

/**
 * Session that reads information about a piece of content (tracks, bitrates).
 */
public interface PelnoVelContentInfoSession extends PelnoVelViewingSession {

	/**
	 * An overload, not Object.equals: picked only when the argument's static type matches.
	 */
	boolean equals(PelnoVelContentInfoSession other);

	PelnoVelContentInfo getContentInfo() throws IllegalStateException;

	Object getUserData();

	void setContentInfoRequest(PelnoVelContentInfoRequest contentInfoRequest) throws IllegalStateException;
}
