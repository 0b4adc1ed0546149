/*
 * Builds the hub screen response from the stored "hub" TlcScreen rather than from a template:
 * process creates an empty response, then fills in menu items, an optional linear streaming
 * session and further screen models in that order. Each menu header becomes a DmMenuItem with
 * exactly one action. That action either opens its own target on "ok" or, for any other trigger,
 * carries one child that partially reloads the menu items. Input parameters flow into URL
 * resolution and channel choice.
 */
package app.hub.menu;

import app.listeners.AppDataAccess;
import app.hub.util.ActionMenuUtils;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.tlc.models.TlcMenuHeader;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HubScreenProvider implements ActionMenuProcessor{
    public HubScreenProvider() {

    }
    
    /**
     * Public and static so one header can be turned into a menu item outside a full hub build; the
     * header must carry an action with a trigger, and in the "ok" branch it must also carry an id.
     */
    public static DmMenuItem buildMenuItem(TlcMenuHeader menuHeader, Map<String, String> inputParams){
    	DmMenuItem menuItem = DmMenuItem.obtainInstance();
    	menuItem.id = menuHeader.getId();
        menuItem.title = menuHeader.getTitle();
        // A header without a type is treated as plain text, which also makes it take the formatted
        // title below.
        menuItem.type = menuHeader.getType()!=null?menuHeader.getType():"text";

        // Cleared so the item holds only the single action added at the end.
        menuItem.actions.clear();

        if (menuItem.type.equalsIgnoreCase("text")) {
            menuItem.setTitle(ActionMenuUtils.formatTitle(menuHeader.getTitle()));
        }
        DmAction action = new DmAction();
        action.setTrigger(menuHeader.getAction().getTrigger());
        action.setMethod("GET");
        // Only the exact, case-sensitive trigger "ok" gets a direct navigation action; for
        // example, "OK" or "right" fall through to the partial reload branch.
        if (action.getTrigger().equals("ok")) {
        	action.setEvent("ok");
        	action.setTarget(menuHeader.getAction().getTarget());
        	action.setUrl(ActionMenuUtils.resolveUrl(menuHeader.getAction().getUrl(), inputParams));
			// Only the header whose id is "notifications" (in any case) also copies the action
			// type and UI function name.
			if(menuHeader.getId().equalsIgnoreCase("notifications")){
				action.setType(menuHeader.getAction().getType());
				action.setUiFunctionName(menuHeader.getAction().getUiFunctionName());
			}
        } else {
            // other triggers reload only the menu items
            addPartialReloadAction(action, menuHeader.getAction().getUrl(), inputParams);
        }
        menuItem.actions.add(action);
        return menuItem;
    }

    private void addMenuItems(UxScreenResponse response, TlcScreen hubScreen, Map<String, String> inputParams) {
        final DmMenuItemList menuItemList = new DmMenuItemList();
        List<TlcMenuHeader> menuHeaders = hubScreen.getMenuHeaders();
        // A missing header list still yields an empty menu-items model rather than no model at
        // all.
        if (menuHeaders != null) {
            for (TlcMenuHeader menuHeader : menuHeaders) {
                DmMenuItem menuItem = buildMenuItem(menuHeader, inputParams);
                menuItemList.items.add(menuItem);
            }
        }
        response.models.put(UxConstants.MODEL_MENU_ITEMS, menuItemList);
    }

    private void addChannelSession(UxScreenResponse response, Map<String, String> inputParams, TlcScreen hubScreen){
        DmChannel channel;
        // Null parameters are handled like a missing channelId.
        String channelId =inputParams!=null? inputParams.get("channelId"):null;
        // The presence of channelId decides the source, but its value is not used: any channelId
        // selects the app's selected channel, and its absence selects the default channel.
        if (channelId == null){
                channel = AppDataAccess.getInstance().getDefaultChannel();
            }
        else {
            channel=AppDataAccess.getInstance().getSelectedChannel();
            }
        if (channel != null){
            DmStreamingSessionObject streamSession = new DmStreamingSessionObject();
            streamSession.setSessionPlaybackUrl("localtv://play?channelId="+channel.getId());
            streamSession.setSessionContentType("linear");
            response.models.put(UxConstants.MODEL_STREAMING_SESSION, streamSession);
        }
    }
    /**
     * Replaces any existing children, so the action ends up with exactly one partial-reload child
     * that reloads only the menuItems model from the resolved URL.
     */
    private static void addPartialReloadAction(DmAction action, String url, Map<String, String> inputParams) {
        List<DmAction> children = new ArrayList<>();
        DmAction partialReloadAction = DmAction.obtainInstance();
        partialReloadAction.setMethod("GET");
        partialReloadAction.setType("partialreload");
        partialReloadAction.setModel("menuItems");
        partialReloadAction.setUrl(ActionMenuUtils.resolveUrl(url, inputParams));
        children.add(partialReloadAction);
        action.children.clear();
        action.children.add(partialReloadAction);
    }

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> inputParams) throws IOException{
        UxScreenResponse response = new UxScreenResponse();
        // The hub screen data is looked up by the fixed key "hub" on every call.
        TlcScreen hubScreen = AppDataAccess.getScreen("hub");
        addMenuItems(response, hubScreen, inputParams);
        addChannelSession(response, inputParams, hubScreen);
        // Runs after the menu items and session are set, so anything it adds goes into a response
        // that already holds them.
        ActionMenuUtils.addScreenModels(response, hubScreen, inputParams);
        response.setLayoutDirection("LTR");

        return response;
    }
}
