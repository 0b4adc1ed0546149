package com.solvolia.pelnovel.api.generic;

import java.io.Serializable;

/**
 * Represents all different playback sources type that can be used by an application
 * 
 */

public enum PelnoVelSourceType implements Serializable{
	/**
	 * The numbers run 0 to 3 in declaration order. getPelnoVelSourceTypeByType matches on these
	 * values, not on ordinal().
	 */
	PELNOVEL_SOURCE_TYPE_OTT_HLS(0),
	PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA(1),
	PELNOVEL_SOURCE_TYPE_HOMENETWORK_DIRECT(2),
	PELNOVEL_SOURCE_TYPE_LOCAL(3);

	private int value;

	PelnoVelSourceType(int value)
	{
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}

	/**
	 * Returns the source type matching the input int parameter, or null if none matches
	 * @param type
	 * @return
	 */
	public static final PelnoVelSourceType getPelnoVelSourceTypeByType(int type) { 
		
		// This is a linear scan over the four constants. The first constant with a matching value
		// wins, so values must stay unique.
		for (PelnoVelSourceType tmpCommand : PelnoVelSourceType.values()) {
			if (tmpCommand.getValue() == type) {
				return tmpCommand;
			}
		}
		
		// An out-of-range input such as 7 or -1 yields null rather than an exception, so callers
		// must check for null.
		return null;	
	}
}
