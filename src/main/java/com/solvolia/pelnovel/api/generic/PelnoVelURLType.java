package com.solvolia.pelnovel.api.generic;

/**
 * How a content URL is to be read.
 */
public enum PelnoVelURLType {
	/**
	 * The URL is complete as given.
	 */
	PELNOVEL_URL_TYPE_FULL(0);

	/**
	 * FULL is the only kind; its value 0 is what getValue hands out.
	 */
	private int value;

	PelnoVelURLType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
