package app.hub.menu;

import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;

import app.listeners.AppDataAccess;

/**
 * Action Menu Processor for updating the Guide Screen with an updated Action
 * Menu
 * 
 */

public class GuideActionMenuAction extends TlcActionMenuProcessor {
	private static final String processorName = "TlcGuideActionMenuProcessor";

	/**
	 * Supplies the screen whose menu the base processor uses, looked up by the "guideActionMenu"
	 * key.
	 */
	@Override
	protected TlcScreen getActionMenuScreen() {
		return AppDataAccess.getScreen("guideActionMenu");
	}

}
