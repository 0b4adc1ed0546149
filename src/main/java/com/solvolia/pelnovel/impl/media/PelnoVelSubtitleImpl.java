/*
 * Carries one subtitle's type, timestamp and raw data. The viewing session is attached afterwards
 * through setViewingSession.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelSubtitle;
import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;

/**
 * Implementation of PelnoVelSubtitle.
 */

public class PelnoVelSubtitleImpl implements PelnoVelSubtitle {

	/**
	 * Stays null until setViewingSession runs, because the constructor does not set it.
	 */
	private PelnoVelViewingSession viewingSession = null;
	private PelnoVelSubtitleType subtitleType;
	private String subtitleTimeStamp = null;
	private byte [] subtitleData;

	public PelnoVelSubtitleImpl(PelnoVelSubtitleType type, String timeStamp, byte[] subtitleData)
	{
		this.subtitleType = type;
		this.subtitleTimeStamp = timeStamp;
		// The array is stored by reference, so later changes by the caller show up in
		// getSubtitleData.
		this.subtitleData = subtitleData;
	}

	@Override
	public byte[] getSubtitleData() {
		return subtitleData;
	}

	@Override
	public String getSubtitleTimeStamp() {
		return subtitleTimeStamp;
	}

	@Override
	public PelnoVelSubtitleType getSubtitleType() {
		return subtitleType;
	}

	@Override
	public PelnoVelViewingSession getViewingSession() {
		return viewingSession;
	}

	public void setViewingSession(PelnoVelViewingSession viewingSession) {
		this.viewingSession = viewingSession;
	}	
}
