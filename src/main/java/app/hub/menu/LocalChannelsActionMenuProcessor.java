/*
 * Builds the local-channels settings menu from the "settingsLocalChannels" screen config. Each
 * swimlane on that screen becomes a menu item with its id and title. The list is stored under the
 * swimlane-list model, and the shared screen settings are applied last with the request's path
 * parameters.
 */
package app.hub.menu;

import app.listeners.AppDataAccess;
import app.hub.util.ActionMenuUtils;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;
import com.cisco.veop.sf_sdk.tlc.models.TlcSwimlane;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class LocalChannelsActionMenuProcessor implements ActionMenuProcessor {
    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> pathParams) throws IOException {
        UxScreenResponse menu = new UxScreenResponse();

        TlcScreen screen = AppDataAccess.getScreen("settingsLocalChannels");

        // Populate swimlane list
        DmMenuItemList swimlaneList = new DmMenuItemList();
        List<TlcSwimlane> swimlanes = screen.getSwimlanes();
        // A null swimlane list still yields an empty list model, so the swimlane-list key is
        // always put.
        if (swimlanes != null) {
            for (TlcSwimlane swimlane : swimlanes) {
                DmMenuItem swimlaneItem = new DmMenuItem();
                swimlaneItem.setId(swimlane.getId());
                swimlaneItem.setTitle(swimlane.getTitle());
                swimlaneList.items.add(swimlaneItem);
                // total is kept equal to the item count, so three swimlanes give a total of 3.
                swimlaneList.total++;
            }
        }
        menu.models.put(UxConstants.MODEL_SWIMLANE_LIST, swimlaneList);

        ActionMenuUtils.applyScreenSettings(menu, screen, pathParams);
        return menu;
    }
}
