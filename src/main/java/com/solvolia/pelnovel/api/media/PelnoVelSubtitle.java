package com.solvolia.pelnovel.api.media;

import java.io.Serializable;

/**
 * A subtitle cue delivered by a viewing session.
 */
public interface PelnoVelSubtitle extends Serializable {

	/**
	 * Subtitle formats; the value is the native code.
	 */
	enum PelnoVelSubtitleType {
		/**
		 * The values are native codes; UNKNOWN (0) covers formats outside the other two.
		 */
		PELNOVEL_SUBTITLE_TYPE_UNKNOWN(0),
		PELNOVEL_SUBTITLE_TYPE_WEBVTT(1),
		PELNOVEL_SUBTITLE_TYPE_SMPTETT(2);

		private int value;

		PelnoVelSubtitleType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	byte[] getSubtitleData();

	String getSubtitleTimeStamp();

	PelnoVelSubtitleType getSubtitleType();

	PelnoVelViewingSession getViewingSession();
}
