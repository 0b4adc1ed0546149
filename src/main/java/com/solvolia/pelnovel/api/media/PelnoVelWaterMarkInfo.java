package com.solvolia.pelnovel.api.media;

import java.io.Serializable;

/**
 * Interface that is received by registering to the watermark receiver when a specific watermark image should be shown/removed.
 * 
 */
public interface PelnoVelWaterMarkInfo extends Serializable {

	/**
	 * For getting this category a device needs to register the matching watermark receiver class and category.
	 * 
	 */
	public static final String PELNOVEL_CATEGORY_WATER_MARK_INFO_AVAILABLE = "com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_WATER_MARK_INFO_AVAILABLE";
	
	/**
	 * Intent extra key for the watermark information.
	 * 
	 */
	public static final String PELNOVEL_EXTRA_WATER_MARK_INFORMATION = "pelnovelExtraWaterMarkInformation";
	
	/**
	 * Intent extra key for the watermark action.
	 * 
	 */
	public static final String PELNOVEL_EXTRA_WATER_MARK_ACTION = "pelnovelExtraWaterMarkAction";

	/**
	 * Represents actions that a watermark image can be shown/removed.
	 * 
	 */
	public enum PelnoVelAction 
	{
		/**
		 * PELNOVEL_UNKNOWN
		 */
		PELNOVEL_UNKNOWN(-1),
		
		/**
		 * PELNOVEL_SHOW
		 */
		PELNOVEL_SHOW(1),
		
		/**
		 * PELNOVEL_REMOVE
		 */
		PELNOVEL_REMOVE(2);
		
		/**
		 * PELNOVEL_UNKNOWN uses -1, which is outside the 1 and 2 used by the real actions.
		 */
		private int action;
		
		PelnoVelAction(int action) {
			this.action = action;
		}
		
		/**
		 * Returns the action matching the input int parameter, or null if none matches
		 * @param action
		 * @return
		 */
		public static final PelnoVelAction getPelnoVelActionEnumByAction(int action) { 
			
			// An input of 1 gives PELNOVEL_SHOW and 2 gives PELNOVEL_REMOVE. -1 maps to PELNOVEL_UNKNOWN,
			// not to null.
			for (PelnoVelAction tmpCommand : PelnoVelAction.values()) {
				if (tmpCommand.getValue() == action) {
					return tmpCommand;
				}
			}
			
			// Only values matching no constant, for example 0 or 3, return null. Unrecognised
			// input therefore has two outcomes: null, or PELNOVEL_UNKNOWN for -1.
			return null;	
		}
		

		/**
		 * Returns the action of the current object 
		 */
		public int getValue() {
			return action;
		}
		
		/**
		 * Because toString is final, it always returns the constant's name(). That makes it stable
		 * for logging and for Enum.valueOf round trips.
		 */
		@Override
		public final String toString() 
		{
			String name = this.name();				
				
			return name;
		}
	}
		
	/**
	 * Returns the alpha - transparency value to use for placing the WaterMark image	 
	 * @return int
	 */
	public int getAlpha() throws PelnoVelWaterMarkException;		
	
	/**
	 * Returns the WaterMark image (in byte array format) 	 
	 * @return byte[]
	 */
	public byte[] getImage() throws PelnoVelWaterMarkException;
	
	/**
	 * Returns the height params of the WaterMark image 	 
	 * @return int
	 */
	public int getImageHeight() throws PelnoVelWaterMarkException;
	
	/**
	 * Returns the width params of the WaterMark image 	 
	 * @return int
	 */
	public int getImageWidth() throws PelnoVelWaterMarkException;
	 
	/**
	 * Returns the current PelnoVelViewingSession viewing session
	 *
	 * @return the viewing session
	 */
	public PelnoVelViewingSession getViewingSession();
}
