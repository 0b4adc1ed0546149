package app.hub.menu;

import app.listeners.AppDataAccess;

/**
 * The table of the locally served (tlc://) paths and the processor that serves each, as the
 * processors and the URLs of the code name them.
 */
public final class ProcessorRegistry
{
    private ProcessorRegistry()
    {
    }

    public static void register(AppDataAccess access)
    {
        access.registerProcessor("hub", new HubScreenProvider());
        access.registerProcessor("hubTemplate", new HubTemplateScreenProvider());
        access.registerProcessor("actionMenu", new TlcActionMenuProcessor());
        access.registerProcessor("guideActionMenu", new GuideActionMenuAction());
        access.registerProcessor("actionMenuTemplate", new ActionMenuScreenProvider());
        access.registerProcessor("actionMenuAlt", new ActionMenuAltScreenProvider());
        // The same name is the template that ActionMenuJsonSource reads.
        access.registerProcessor("actionMenuJson", new JsonActionMenuProcessor());
        access.registerProcessor("settingsLocalChannels", new LocalChannelsActionMenuProcessor());
        access.registerProcessor("embeddedHubApps", new HubAppsHandler());
        access.registerProcessor("fullScreen", new FullscreenActionHandler());
        access.registerProcessor("fullContent", new FullContentScreenProvider());
        access.registerProcessor("clientEvent", new ClientEventProcessor());
    }
}
