package com.solvolia.pelnovel.api.media;

import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;

import java.io.Serializable;

/**
 * A session that protects the playback of one piece of content; the player reads the content from
 * its local URL once the session has started.
 */
public interface PelnoVelViewingSession extends Serializable {

	/**
	 * An overload of equals, not an override of Object.equals.
	 */
	boolean equals(PelnoVelViewingSession otherObject);

	/**
	 * Redeclared to return this interface and to throw no checked exception.
	 */
	PelnoVelViewingSession clone();

	String getLocalURL() throws PelnoVelIllegalStateException;

	void setProtectionType(PelnoVelProtectionType protectionType);

	void startAsync() throws PelnoVelIllegalStateException;

	void stop() throws PelnoVelIllegalStateException;
}
