package com.solvolia.pelnovel.api.generic;

/**
 * represents all different SourceProtection types/OutputProtection types that can be used by an application
 * 
 * 
 */
public enum PelnoVelProtectionType 
{
	/**
	 * PELNOVEL_PROTECTION_TYPE_NONE
	 */
	PELNOVEL_PROTECTION_TYPE_NONE(0), 
	
	/**
	 * PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM
	 */
	PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM(1), 
	
	/**
	 * PELNOVEL_PROTECTION_TYPE_DTCP
	 */
	PELNOVEL_PROTECTION_TYPE_DTCP(2), 
	
	/**
	 * PELNOVEL_PROTECTION_TYPE_RESERVED_A
	 */
	PELNOVEL_PROTECTION_TYPE_RESERVED_A(3);
	
	/**
	 * These are the numeric codes passed across the API. RESERVED_A occupies 3, so a new constant
	 * needs a distinct number.
	 */
	private int value;
	
	PelnoVelProtectionType(int value) {
		// The code is fixed per constant and does not depend on the ordinal, so reordering the
		// constants keeps the codes.
		this.value = value;
	}
	
	/**
	 * Returns the protectionType of the current object 
	 */
	public int getValue() {
		return value;
	}
}
