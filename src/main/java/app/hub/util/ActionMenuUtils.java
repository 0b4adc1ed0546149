package app.hub.util;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.tlc.models.TlcMenuHeader;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;
import com.cisco.veop.sf_sdk.tlc.models.TlcSwimlane;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import app.hub.menu.HubScreenProvider;

/**
 * Helpers of the local (tlc://) menu providers: their URLs, the menus and models they add from a
 * TLC screen's configuration, and the request parameters they read.
 */
public final class ActionMenuUtils
{
    /**
     * The scheme of every locally served menu URL.
     */
    public static final String SCHEME = "tlc://";

    private ActionMenuUtils()
    {
    }

    public static String buildUrl(String path)
    {
        return SCHEME + path;
    }

    /**
     * The tlc:// URL of path with the parameters as its query, in key order, URL-encoded.
     */
    public static String buildUrl(String path, Map<String, String> params)
    {
        StringBuilder url = new StringBuilder(buildUrl(path));
        if (params != null && !params.isEmpty())
        {
            char separator = '?';
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet())
            {
                url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }

    /**
     * Fills the "{name}" places of a configured URL with the request's parameters; places without
     * a parameter are left empty.
     */
    public static String resolveUrl(String url, Map<String, String> inputParams)
    {
        if (url == null)
        {
            return null;
        }
        StringBuilder resolved = new StringBuilder();
        int from = 0;
        // Each "{name}" is replaced by its value, URL-encoded. For example,
        // "/p?c={channelId}&t={x}" with channelId=5 gives "/p?c=5&t=". An unclosed "{" and all
        // that follows it is copied unchanged.
        for (int open = url.indexOf('{'); open >= 0; open = url.indexOf('{', from))
        {
            int close = url.indexOf('}', open);
            if (close < 0)
            {
                break;
            }
            String value = inputParams == null ? null : inputParams.get(url.substring(open + 1, close));
            resolved.append(url, from, open).append(value == null ? "" : encode(value));
            from = close + 1;
        }
        return resolved.append(url.substring(from)).toString();
    }

    /**
     * A text menu title as shown: trimmed, its first letter upper case.
     */
    public static String formatTitle(String title)
    {
        if (title == null)
        {
            return "";
        }
        String trimmed = title.trim();
        // A blank title gives "".
        return trimmed.isEmpty() ? trimmed : Character.toUpperCase(trimmed.charAt(0)) + trimmed.substring(1);
    }

    /**
     * Adds the screen's menu headers as the response's menu items.
     */
    public static void addMenuItems(UxScreenResponse response, TlcScreen screen, Map<String, String> inputParams)
    {
        DmMenuItemList menuItems = new DmMenuItemList();
        for (TlcMenuHeader header : screen.getMenuHeaders())
        {
            menuItems.items.add(HubScreenProvider.buildMenuItem(header, inputParams));
            // The total counts exactly the items added.
            menuItems.total++;
        }
        response.models.put(UxConstants.MODEL_MENU_ITEMS, menuItems);
    }

    /**
     * Adds the screen's swimlanes (id, title and the UI function that fills each) as the
     * response's swimlane list.
     */
    public static void addScreenModels(UxScreenResponse response, TlcScreen screen, Map<String, String> inputParams)
    {
        DmMenuItemList swimlanes = new DmMenuItemList();
        for (TlcSwimlane swimlane : screen.getSwimlanes())
        {
            DmMenuItem item = new DmMenuItem();
            item.setId(swimlane.getId());
            item.setTitle(swimlane.getTitle());
            item.setUiFunctionName(swimlane.getUiFunctionName());
            swimlanes.items.add(item);
            swimlanes.total++;
        }
        response.models.put(UxConstants.MODEL_SWIMLANE_LIST, swimlanes);
    }

    /**
     * Applies the screen's settings to the response: the screen it makes visible ("screen") and
     * its layout direction ("layoutDirection", left to right when not set).
     */
    public static void applyScreenSettings(UxScreenResponse response, TlcScreen screen, Map<String, String> inputParams)
    {
        String target = screen.getParam("screen");
        if (target != null)
        {
            response.setScreen(UxConstants.lookupScreen(target));
        }
        String direction = screen.getParam("layoutDirection");
        // Left to right ("LTR") unless the screen sets a direction.
        response.setLayoutDirection(direction != null ? direction : "LTR");
    }

    /**
     * The "scheduleTime" parameter in milliseconds, or now when the request has none.
     */
    public static Long getScheduleTime(Map<String, String> params)
    {
        String value = params == null ? null : params.get("scheduleTime");
        // A value that is not a number throws NumberFormatException.
        return value != null ? Long.valueOf(value) : TimeProvider.getInstance().getCurrentTimeMillis();
    }

    /**
     * The "channelId" parameter, or null when the request has none.
     */
    public static Long getChannelId(Map<String, String> params)
    {
        String value = params == null ? null : params.get("channelId");
        return value != null ? Long.valueOf(value) : null;
    }

    /**
     * Whether the event is on air now: started and not yet ended.
     */
    public static boolean isEventOnNow(DmEvent event)
    {
        long now = TimeProvider.getInstance().getCurrentTimeMillis();
        // The start is inclusive and the end exclusive, so an event is no longer on at its end
        // time.
        return event.getStartTime() <= now && now < event.getEndTime();
    }

    private static String encode(String value)
    {
        try
        {
            // Every Java platform supports UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
