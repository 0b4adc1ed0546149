package com.cisco.veop.sf_sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.AppContext;

/**
 * Builds the events of an apps swimlane from the apps installed on the device: for an apps list
 * the installed ones of its "appIds" in that order, for category apps the installed apps of its
 * "categoryId" (an ApplicationInfo category by name, such as "game" or "video"). Each event is
 * one app (id the package, title its label, type "app") with the swimlane's actions.
 */
public class DmEventBuilder {
    /** ApplicationInfo's categories by name, at the index of their value. */
    private static final List<String> CATEGORIES = Arrays.asList("game", "audio", "video", "image", "social", "news", "maps", "productivity", "accessibility");

    private static final DmEventBuilder instance = new DmEventBuilder();

    public static DmEventBuilder getInstance() {
        return instance;
    }

    public List<DmEvent> buildEvents(String listType, DmMenuItem item, List<DmAction> actions) {
        Context context = AppContext.getContext();
        PackageManager packageManager = context.getPackageManager();
        ArrayList<DmEvent> events = new ArrayList<>();
        // Any other listType gives an empty list.
        if (UxConstants.UI_FUNCTION_APPS_LIST.equalsIgnoreCase(listType)) {
            // A missing "appIds" gives no events. Ids keep their order, and packages that are not
            // installed are left out.
            JSONArray appIds = (JSONArray) item.uiFunctionArguments.get("appIds");
            for (int i = 0; appIds != null && i < appIds.length(); i++) {
                try {
                    events.add(toEvent(packageManager, packageManager.getApplicationInfo(appIds.optString(i), 0), actions));
                } catch (PackageManager.NameNotFoundException e) {
                    // Not installed: left out.
                }
            }
        } else if (UxConstants.UI_FUNCTION_CATEGORY_APPS.equalsIgnoreCase(listType)) {
            // The name's list index is the ApplicationInfo category value, e.g. "video" gives 2.
            // An unknown or missing categoryId gives -1.
            int category = CATEGORIES.indexOf(String.valueOf(item.uiFunctionArguments.get("categoryId")).toLowerCase());
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                // The category >= 0 test keeps apps with no category
                // (ApplicationInfo.CATEGORY_UNDEFINED, -1) from matching an unknown name.
                if (category >= 0 && info.category == category) {
                    events.add(toEvent(packageManager, info, actions));
                }
            }
        }
        return events;
    }

    private static DmEvent toEvent(PackageManager packageManager, ApplicationInfo info, List<DmAction> actions) {
        DmEvent event = new DmEvent();
        event.id = info.packageName;
        event.title = String.valueOf(packageManager.getApplicationLabel(info));
        event.type = "app";
        // Each event gets its own copy of the list, though the DmAction objects in it are shared.
        event.extendedParams.put("actions", new ArrayList<>(actions));
        return event;
    }
}
