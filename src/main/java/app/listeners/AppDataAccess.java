package app.listeners;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.IOException;

/**
 * The client's local data, answering the actions served on the device (tlc:// URLs and those
 * marked locallyServed=true) instead of by the app server. Written minimally for UxApiClient; the
 * local providers (hub menus) come with their own area.
 */
public class AppDataAccess {
    private static final AppDataAccess instance = new AppDataAccess();

    public static AppDataAccess getInstance() {
        return instance;
    }

    public UxScreenResponse resolveLocally(DmAction action) throws IOException {
        throw new IOException("no local provider for " + action.getUrl());
    }
}
