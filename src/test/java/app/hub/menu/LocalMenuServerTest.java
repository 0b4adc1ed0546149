package app.hub.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiClient;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannelList;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local tlc:// menu server, through UxApiClient.resolve as the started program has it.
 */
@RunWith(AppTestRunner.class)
public class LocalMenuServerTest
{
    private final long now = System.currentTimeMillis();

    @Before
    public void start()
    {
        TvProviderData.install(now - 60_000, now + 3_600_000);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static UxScreenResponse resolve(String url) throws Exception
    {
        DmAction action = new DmAction();
        action.setUrl(url);
        return UxApiClient.getInstance().resolve(action, null);
    }

    private static List<String> titles(Object list)
    {
        List<String> titles = new ArrayList<>();
        for (DmMenuItem item : ((DmMenuItemList) list).items)
        {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void hubMenuWithTheSelectedChannelsSession() throws Exception
    {
        UxScreenResponse hub = resolve("tlc://hub?channelId=2");
        DmMenuItemList menu = (DmMenuItemList) hub.models.get(UxConstants.MODEL_MENU_ITEMS);
        assertEquals(List.of("Home", "Guide", "Apps", "Settings", "notifications"), titles(menu));
        assertEquals("tlc://guideActionMenu?channelId=2", menu.items.get(1).actions.get(0).getUrl());
        DmAction reload = menu.items.get(4).actions.get(0).children.get(0);
        assertEquals("partialreload", reload.type);
        assertEquals("localtv://play?channelId=2", ((DmStreamingSessionObject) hub.models.get(UxConstants.MODEL_STREAMING_SESSION)).sessionPlaybackUrl);
        assertEquals(List.of("On now", "Apps"), titles(hub.models.get(UxConstants.MODEL_SWIMLANE_LIST)));
        // Without a channel the default (first) channel plays.
        assertEquals("localtv://play?channelId=1", ((DmStreamingSessionObject) resolve("tlc://hub").models.get(UxConstants.MODEL_STREAMING_SESSION)).sessionPlaybackUrl);
    }

    @Test
    public void actionMenusForAnEventOnAirOrLater() throws Exception
    {
        UxScreenResponse onAir = resolve("tlc://actionMenu?channelId=1&scheduleTime=" + now);
        DmEvent event = ((DmEventList) onAir.models.get(UxConstants.MODEL_EVENT_LIST)).items.get(0);
        assertEquals("Evening news", event.getTitle());
        DmMenuItem watch = ((DmMenuItemList) onAir.models.get(UxConstants.MODEL_ACTION_MENU_ITEMS)).items.get(0);
        assertEquals("Watch", watch.getTitle());
        assertEquals("tlc://timeline?channelId=1&scheduleTime=" + now, watch.actions.get(0).getUrl());
        assertEquals(List.of("Synopsis", "Cast"), titles(onAir.models.get(UxConstants.MODEL_STORYLINE_LABELS)));
        assertEquals("HH:mm", ((Map<?, ?>) onAir.models.get(UxConstants.MODEL_TIME_FORMAT)).get("format"));
        assertEquals("KActionMenu", onAir.getScreen());

        TvProviderData.start = now + 60_000;
        UxScreenResponse later = resolve("tlc://guideActionMenu?channelId=1&scheduleTime=" + (now + 120_000));
        assertEquals(List.of("Remind"), titles(later.models.get(UxConstants.MODEL_ACTION_MENU_ITEMS)));
        assertNull(later.models.get(UxConstants.MODEL_STORYLINE_LABELS));
    }

    @Test
    public void localChannelsAndEmbeddedAppsFromTheDevice() throws Exception
    {
        assertEquals(List.of("Channels", "Scan for channels"), titles(resolve("tlc://settingsLocalChannels").models.get(UxConstants.MODEL_SWIMLANE_LIST)));

        install("com.example.video", "Video", ApplicationInfo.CATEGORY_VIDEO);
        install("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        DmMenuItemList apps = (DmMenuItemList) resolve("tlc://embeddedHubApps").models.get(UxConstants.MODEL_MENU_ITEM_LIST);
        assertEquals(List.of("Featured apps", "Games"), titles(apps));
        assertEquals("Video", appTitles(apps.items.get(0)));
        assertEquals("Chess", appTitles(apps.items.get(1)));
    }

    @Test
    public void fullScreenMenuWithTheStreamingSession() throws Exception
    {
        // The current channel is the one a request last selected.
        resolve("tlc://hub?channelId=2");
        UxScreenResponse full = resolve("tlc://fullScreen?serviceId=2");
        assertEquals("KFullscreen", full.getScreen());
        assertEquals("Movies", ((DmChannelList) full.models.get(UxConstants.MODEL_CHANNEL_LIST)).items.get(0).getName());
        DmMenuItemList menu = (DmMenuItemList) full.models.get(UxConstants.MODEL_MENU_ITEMS);
        assertEquals("tlc://actionMenu?channelId=2", menu.items.get(0).actions.get(0).getUrl());
        // The player is not playing, so the session plays the local channel.
        DmStreamingSessionObject session = (DmStreamingSessionObject) full.models.get(UxConstants.MODEL_STREAMING_SESSION);
        assertEquals("localtv://play?channelId=2", session.sessionPlaybackUrl);
        assertEquals("localChannel:2", session.sessionId);
        assertEquals("linear", session.sessionContentType);
    }

    @Test
    public void clientEventCodes() throws Exception
    {
        DmAction reload = (DmAction) resolve("tlc://clientEvent?clientCode=0").models.get(UxConstants.MODEL_ACTION);
        assertEquals("tlc://reloadLinks", reload.children.get(0).getUrl());
        DmAction error = (DmAction) resolve("tlc://clientEvent?clientCode=12").models.get(UxConstants.MODEL_ACTION);
        assertEquals("KError", error.target);
        assertEquals("tlc://caOsd?clientCode=12", error.getUrl());
        assertTrue(resolve("tlc://clientEvent?clientCode=abc").models.isEmpty());
    }

    @Test
    public void templateScreens() throws Exception
    {
        assertEquals("hub", resolve("tlc://hubTemplate").models.get("layout"));
        assertEquals("actionMenuAlt", resolve("tlc://actionMenuAlt").models.get("layout"));
        assertEquals("fullContent", resolve("tlc://fullContent").models.get("layout"));
        assertEquals("actionMenu", resolve("tlc://actionMenuTemplate").models.get("layout"));
        assertEquals(1, ((List<?>) ((Map<?, ?>) resolve("tlc://actionMenuJson").models.get("actionMenuItems")).get("items")).size());
    }

    private static void install(String packageName, String label, int category)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @SuppressWarnings("unchecked")
    private static String appTitles(DmMenuItem item)
    {
        StringBuilder titles = new StringBuilder();
        for (DmEvent event : (List<DmEvent>) item.extendedParams.get("UX_MENU_ITEM_EXTENDED_PARAMS_ASSETS"))
        {
            titles.append(event.getTitle());
        }
        return titles.toString();
    }
}
