package com.cisco.veop.client.kiott.utils;

import com.cisco.veop.client.screens.MainHubContentView;

import java.io.Serializable;

/**
 * this interface is for being alerted when the section filter changes.
 */
public interface SectionFilterListener extends Serializable {

	/**
	 * Called with the new screen type whenever the section filter changes; the interface is
	 * Serializable, so implementations must be serializable too.
	 */
	void onSectionFilterChanged(final MainHubContentView.ScreenType mainSectionContentFilterType);
}
