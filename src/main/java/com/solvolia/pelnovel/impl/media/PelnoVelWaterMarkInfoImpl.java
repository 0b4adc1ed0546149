/*
 * Holds watermark data delivered for a viewing session as a value object that is filled in a
 * constructor and read through getters. The image getters check the stored action first and throw
 * a watermark exception with code 0 for any other action. The session getter returns its value
 * with no check.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelWaterMarkException;
import com.solvolia.pelnovel.api.media.PelnoVelWaterMarkInfo;

/**
 * Watermark details for one viewing session; the image fields are meaningful only for the
 * PELNOVEL_SHOW action.
 */
public class PelnoVelWaterMarkInfoImpl implements PelnoVelWaterMarkInfo
{
	private static final String CLASS_NAME = PelnoVelWaterMarkInfoImpl.class.getSimpleName();

	private PelnoVelViewingSession	viewingSession;
	private PelnoVelAction			wmAction;
	private byte[]				wmImage;
	private int					wmImageHeight;
	private int					wmImageWidth;
	private int					wmImageAlpha;

	/**
	 * The single-argument form leaves the action null, so every image getter throws; the image
	 * stays null and the sizes and alpha stay zero.
	 */
	public PelnoVelWaterMarkInfoImpl(PelnoVelViewingSession vs)
	{
		viewingSession = vs;
	}

	public PelnoVelWaterMarkInfoImpl(PelnoVelViewingSession vs, PelnoVelAction action, byte[] wmImagePayload,
			int wmImagePayloadHeight,
			int wmImagePayloadWidth,
			int wmImageAlphaInput)
	{
		viewingSession = vs;
		wmAction = action;
		// Stores the caller's array reference without copying it, so later changes to that array
		// show through getImage.
		wmImage = wmImagePayload;
		wmImageHeight = wmImagePayloadHeight;
		wmImageWidth = wmImagePayloadWidth;
		wmImageAlpha = wmImageAlphaInput;
	}

	public int getAlpha() throws PelnoVelWaterMarkException
	{
		// Any action other than PELNOVEL_SHOW, including null, makes the image getters throw.
		if (wmAction != PelnoVelAction.PELNOVEL_SHOW)
		{
			throwWaterMarkException("getAlpha called for wrong action (it should be called only when action is PELNOVEL_SHOW)");
		}

		return wmImageAlpha;
	}

	public byte[] getImage() throws PelnoVelWaterMarkException
	{
		if (wmAction != PelnoVelAction.PELNOVEL_SHOW)
		{
			throwWaterMarkException("getImage called for wrong action (it should be called only when action is PELNOVEL_SHOW)");
		}

		return wmImage;
	}

	public int getImageHeight() throws PelnoVelWaterMarkException
	{
		if (wmAction != PelnoVelAction.PELNOVEL_SHOW)
		{
			throwWaterMarkException("getImageHeight called for wrong action (it should be called only when action is PELNOVEL_SHOW)");
		}

		return wmImageHeight;
	}

	public int getImageWidth() throws PelnoVelWaterMarkException
	{
		if (wmAction != PelnoVelAction.PELNOVEL_SHOW)
		{
			throwWaterMarkException("getImageWidth called for wrong action (it should be called only when action is PELNOVEL_SHOW)");
		}

		return wmImageWidth;
	}

	public PelnoVelViewingSession getViewingSession()
	{
		return viewingSession;
	}

	/**
	 * Always throws, with error code 0 and the given message.
	 */
	protected void throwWaterMarkException(String errorMessage)
	{
		throw new PelnoVelWaterMarkException(0, errorMessage);
	}
}
