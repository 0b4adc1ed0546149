/*
 * Immutable holder of an audio track's name and language, both set at construction; getName
 * returns the stored name.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelAudioInfo;

/**
 * An audio track: its name and language.
 */
class PelnoVelAudioInfoImpl implements PelnoVelAudioInfo {

	private final String name;
	private final String language;

	PelnoVelAudioInfoImpl(String name, String language) {
		this.name = name;
		this.language = language;
	}

	@Override
	public String getName() {
		return name;
	}
}
