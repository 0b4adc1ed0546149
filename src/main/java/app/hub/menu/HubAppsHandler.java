/*
 * Builds the menu item list for the "embeddedHubApps" screen. process reads that screen's
 * swimlanes and skips any with no UI function name. For each remaining swimlane it adds a
 * list-type menu item whose extended params carry events from buildSwimlaneEvents. Those events
 * bind an "ok" trigger to the launchApp function, and they carry either the swimlane's appIds or
 * its categoryId, depending on the list type. appIds are converted by toJsonArray from a
 * comma-separated string.
 */
package app.hub.menu;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;
import com.cisco.veop.sf_sdk.tlc.models.TlcSwimlane;
import com.cisco.veop.sf_sdk.utils.DmEventBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.listeners.AppDataAccess;

public class HubAppsHandler implements ActionMenuProcessor {


    /**
     * Null or empty input returns null, not an empty array. For "a,b", split gives two entries,
     * stored at indices 0 and 1 as ["a","b"].
     */
    private JSONArray toJsonArray(String str) {
        JSONArray jsonArray = null;

        // Convert comma-separated string to JSONArray
        if(str != null && !str.isEmpty()) {
            jsonArray = new JSONArray();
            String[] appIds = str.split(",");
            for(int i = 0; i < appIds.length; i++) {
                try {
                    jsonArray.put(i, appIds[i]);
                } catch (Exception e) {
                    // No handling needed
                }
            }
        }

        return jsonArray;
    }


    /**
     * listType must not be null because equalsIgnoreCase is called on it, and process ensures this
     * by skipping swimlanes with no UI function name.
     */
    private List<DmEvent> buildSwimlaneEvents(TlcSwimlane swimlane) {

        String listType = swimlane.getUiFunctionName();

        DmMenuItem item = new DmMenuItem();
        item.setUiFunctionName(swimlane.getUiFunctionName());

        // An apps list gets appIds as a JSONArray, which is null when the param is absent or
        // empty. A category list gets the raw categoryId string. Any other type gets no arguments.
        if (listType.equalsIgnoreCase(UxConstants.UI_FUNCTION_APPS_LIST)) {

            String appIds = swimlane.getParam("appIds");
            item.uiFunctionArguments.put("appIds", toJsonArray(appIds));


        } else if (listType.equalsIgnoreCase(UxConstants.UI_FUNCTION_CATEGORY_APPS)) {

            String categoryId = swimlane.getParam("categoryId");
            item.uiFunctionArguments.put("categoryId", categoryId);
        }

        DmAction action = new DmAction();
        action.setType(UxConstants.ACTION_TYPE_FUNCTION);
        action.setUiFunctionName("launchApp");

        // The launchApp function action is nested as a child of the action that fires on the "ok"
        // trigger.
        DmAction okAction = new DmAction();
        okAction.setTrigger("ok");
        okAction.children.add(action);

        List<DmAction> actions = new ArrayList<DmAction>();
        actions.add(okAction);

        return DmEventBuilder.getInstance().buildEvents(listType, item, actions);
    }

    @Override
    public UxScreenResponse process(DmAction dmAction, Map<String, String> uiFunctionArguments) throws IOException {

        UxScreenResponse result = new UxScreenResponse();
        TlcScreen screen = AppDataAccess.getScreen("embeddedHubApps");
        DmMenuItemList list = new DmMenuItemList();

        List<TlcSwimlane> swimlanes = screen.getSwimlanes();
        // With no swimlanes, the response carries no menu item list model at all, rather than an
        // empty one.
        if (swimlanes != null && swimlanes.size() > 0) {
            for (TlcSwimlane swimlane : swimlanes) {

                if (swimlane.getUiFunctionName() != null) {

                    List<DmEvent> events = buildSwimlaneEvents(swimlane);

                    DmMenuItem item = new DmMenuItem();
                    item.setTitle(swimlane.getTitle());
                    item.setType(UxConstants.MENU_ITEM_TYPE_LIST);
                    item.setUiFunctionName(swimlane.getUiFunctionName());
                    // The swimlane's events are attached to its menu item under the assets
                    // extended-params key.
                    item.extendedParams.put("UX_MENU_ITEM_EXTENDED_PARAMS_ASSETS", (Serializable) events);
                    list.items.add(item);
                    // total is incremented together with each added item, so skipped swimlanes are
                    // not counted.
                    list.total++;
                }
            }
            result.models.put(UxConstants.MODEL_MENU_ITEM_LIST, list);
        }

        return result;
    }
}
