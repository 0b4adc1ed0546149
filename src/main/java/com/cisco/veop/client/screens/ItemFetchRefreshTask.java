/*
 * Applies a finished content-item load to the screen, but only if the load still matches what is
 * shown. It first drops its callback from the screen's pending list. It then stops if the screen
 * has no context, or if the filter container now holds a different filter from the one requested.
 * For the store and library sections it takes the items from the loaded data under a key chosen by
 * section and hands them to showFilterContent.
 */
package com.cisco.veop.client.screens;

import android.content.Context;

import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Applies fetched content items to the screen if the filter is still current.
 */
class ItemFetchRefreshTask implements TaskRunner.Task {

    final ItemFetchCallback handler;
    final ScreenDataLoader.DataCallback listener;
    final ScreenDataLoader.ScreenData data;

    ItemFetchRefreshTask(ItemFetchCallback handler, ScreenDataLoader.DataCallback listener, ScreenDataLoader.ScreenData data) {
        this.handler = handler;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void execute() {
        // This runs before either early return, so the callback leaves the pending list even when
        // the result is thrown away.
        handler.outer.pendingDataCallbacks.remove(this.listener);
        Context context = handler.outer.getContext();
        if (context == null) {
            return;
        }
        Object filterContainerFilter = handler.config.getFilterContainerFilter();
        // This is a reference comparison. If another filter is selected before the load finishes,
        // the container's filter no longer matches handler.filter and the old result is dropped.
        if (filterContainerFilter != handler.filter) {
            return;
        }
        final String key = handler.key;
        Object contentItems = null;
        // Sections other than STORE and LIBRARY match no case, so for them nothing is shown.
        switch (handler.outer.section) {
            case STORE:
            case LIBRARY:
                // Only a DmEvent filter reads items from the data. Any other filter type leads to
                // showFilterContent with null items.
                if (handler.filter instanceof DmEvent) {
                    NavigationDefs.Section currentSection = handler.outer.section;
                    NavigationDefs.Section librarySection = NavigationDefs.Section.LIBRARY;
                    // LIBRARY reads the library key. STORE falls into the else branch and reads
                    // the store key. Null data leaves the items null in both cases.
                    if (currentSection == librarySection) {
                        ScreenDataLoader.ScreenData result = this.data;
                        if (result != null) {
                            contentItems = result.values.get("SCREEN_DATA_LIBRARY_CONTENT_ITEMS");
                        }
                    } else {
                        ScreenDataLoader.ScreenData result = this.data;
                        if (result != null) {
                            contentItems = result.values.get("SCREEN_DATA_STORE_CONTENT_CONTENT_ITEMS");
                        }
                    }
                } else {
                    contentItems = null;
                }
                // If isEmptyList reports the items as empty, they become null, which matches the
                // null used for a failed load or a filter that is not an event.
                if (ScreenDataLoader.isEmptyList(contentItems)) {
                    contentItems = null;
                }
                handler.outer.showFilterContent(context, false, handler.config, handler.filter, contentItems, key);
                break;
        }
    }
}
