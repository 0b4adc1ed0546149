/*
 * Immutable holder of a subtitle track's name and language, both set at construction; getName
 * returns the stored name.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelSubtitleInfo;

/**
 * A subtitle track: its name and language.
 */
class PelnoVelSubtitleInfoImpl implements PelnoVelSubtitleInfo {

	private final String name;
	private final String language;

	PelnoVelSubtitleInfoImpl(String name, String language) {
		this.name = name;
		this.language = language;
	}

	@Override
	public String getName() {
		return name;
	}
}
