/*
 * Builds an action menu for one broadcast event. buildActionMenu reads the screen config and takes
 * the schedule time and channel id from the path parameters. It then fills the response models in
 * order: storyline labels, an event list holding the looked-up broadcast, an optional time format,
 * and a single Watch or Remind item. Shared screen settings are applied last. The broadcast
 * returned by addBroadcastEvent decides between Watch and Remind, so it must be fetched first.
 * Subclasses can override getActionMenuScreen or buildActionMenu.
 */
package app.hub.menu;

import app.listeners.AppDataAccess;
import app.hub.util.ActionMenuUtils;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;
import com.cisco.veop.sf_sdk.tlc.models.TlcStorylineLabel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TlcActionMenuProcessor implements ActionMenuProcessor {
    private static final String PROCESSOR_NAME = "TlcActionMenuProcessor";

    /**
     * Puts a one-item list under the action-menu-items model; the screen argument is not read
     * here.
     */
    private void addWatchRemindItem(UxScreenResponse menu, TlcScreen screen, Map<String,String> pathParams, DmEvent event) {
        DmMenuItemList watchRemindList = new DmMenuItemList();
        DmMenuItem watchRemindItem = new DmMenuItem();

        // Events on air can be watched; others only get a reminder entry
        if (ActionMenuUtils.isEventOnNow(event)) {
            watchRemindItem.setType("category");
            watchRemindItem.setTitle("Watch");
            // Watch fires on the ok trigger and POSTs to the timeline URL built from the same path
            // parameters.
            String heroUrl = ActionMenuUtils.buildUrl("timeline", pathParams);
            DmAction watchAction = new DmAction();
            watchAction.setTrigger("ok");
            watchAction.setUrl(heroUrl);
            watchAction.setMethod("POST");
            watchRemindItem.actions.add(watchAction);
            watchRemindItem.extendedParams.put("MENU_ITEM_EXTENDED_PARAMS_ICON_STR", "\ue002");
            watchRemindList.items.add(watchRemindItem);
        } else {
           // Remind gets no action attached, only its type, title and icon string.
           watchRemindItem.setType("category");
           watchRemindItem.setTitle("Remind");
           watchRemindItem.extendedParams.put("MENU_ITEM_EXTENDED_PARAMS_ICON_STR", "\ue017");
           watchRemindList.items.add(watchRemindItem);
        }

        // Items are added here without raising the list's total, unlike the label and event lists
        // in this class.
        menu.models.put(UxConstants.MODEL_ACTION_MENU_ITEMS, watchRemindList);
    }

    private DmEvent addBroadcastEvent(UxScreenResponse menu, DmChannel channel, Long scheduleTime, TlcScreen screen) {
        // The event is looked up by channel and schedule time, then its extendedParams mark it as
        // a non-portrait broadcast with no background poster.
        DmEvent broadcastEvent = AppDataAccess.getDataProvider().getEvent(channel, scheduleTime);
        broadcastEvent.extendedParams.put("EVENT_EXTENDED_PARAMS_IS_PORTRAIT", false);
        broadcastEvent.extendedParams.put("isBackgroundPoster", false);
        broadcastEvent.extendedParams.put("EVENT_EXTENDED_PARAMS_ASSET_TYPE", "broadcast");
        broadcastEvent.extendedParams.put("EVENT_EXTENDED_PARAMS_ACTIONMENU_ASSET_TYPE", "broadcast");
        DmEventList eventList = new DmEventList();
        eventList.items.add(broadcastEvent);
        // total is set to 1 because this list only ever holds the single broadcast event.
        eventList.total = 1;
        menu.models.put(UxConstants.MODEL_EVENT_LIST, eventList);
        return broadcastEvent;
    }

    private void addTimeFormat(UxScreenResponse menu, TlcScreen screen) {
        String timeFormat = screen.getParam("timeFormat");
        // The time-format model is only put when the screen has a non-empty timeFormat parameter;
        // otherwise that key is absent.
        if(timeFormat != null && !timeFormat.isEmpty()) {
            Map<String, String> timeFormatMap = new HashMap<>();
            timeFormatMap.put("format", timeFormat);
            menu.models.put(UxConstants.MODEL_TIME_FORMAT, timeFormatMap);
        }
    }

    private void addStorylineLabels(UxScreenResponse menu, TlcScreen screen) {
        // When the labels are null or empty, nothing is put, so the storyline-labels key is
        // absent.
        if (screen.getStorylineLabels() != null && screen.getStorylineLabels().size() > 0) {
            DmMenuItemList storylineLabelList = new DmMenuItemList();
            for (TlcStorylineLabel label : screen.getStorylineLabels()) {
                DmMenuItem labelMenuItem = new DmMenuItem();
                labelMenuItem.setId(label.getId());
                labelMenuItem.setTitle(label.getTitle());
                storylineLabelList.items.add(labelMenuItem);
                storylineLabelList.total++;
            }
            menu.models.put(UxConstants.MODEL_STORYLINE_LABELS, storylineLabelList);
        }
    }

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> pathParams) throws IOException {
        UxScreenResponse menu = new UxScreenResponse();
        buildActionMenu(menu, action, pathParams);
        return menu;
    }

    /**
     * Protected hook that lets a subclass supply a different screen config.
     */
    protected TlcScreen getActionMenuScreen() {
        return AppDataAccess.getScreen("actionMenu");
    }

    protected void buildActionMenu(UxScreenResponse menu, DmAction action, Map<String, String> pathParams) throws IOException {
        TlcScreen screen = getActionMenuScreen();
        Long scheduleTime = ActionMenuUtils.getScheduleTime(pathParams);
        Long channelID = ActionMenuUtils.getChannelId(pathParams);

        addStorylineLabels(menu, screen);
        // The channel must be resolved before addBroadcastEvent, because the event lookup needs
        // it.
        DmChannel channel = AppDataAccess.getDataProvider().getChannel(channelID);
        DmEvent broadcast = addBroadcastEvent(menu, channel, scheduleTime, screen);
        addTimeFormat(menu, screen);
        // Passes the broadcast just added, so the Watch or Remind choice matches the event shown.
        addWatchRemindItem(menu, screen, pathParams, broadcast);
        ActionMenuUtils.applyScreenSettings(menu, screen, pathParams);
    }
}
