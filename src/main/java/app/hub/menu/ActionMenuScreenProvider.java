/*
 * Serves the action-menu screen: each call builds a fresh ActionMenuTemplate, takes its text and
 * parses it into a UxScreenResponse for the KActionMenu screen, ignoring the action and input
 * parameters.
 */
package app.hub.menu;

import app.listeners.screens.templates.ActionMenuTemplate;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxAppServerCommon;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ActionMenuScreenProvider implements ActionMenuProcessor{

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> inputParams) throws IOException {
        ActionMenuTemplate actionMenuTemplate = new ActionMenuTemplate();
        String screenTemplate = actionMenuTemplate.getTemplate();
        // Uses the same KActionMenu screen key as the alternate provider, so the two responses
        // differ only in the template text they parse.
        UxScreenResponse response = UxAppServerCommon.parseResponse(
                new ByteArrayInputStream(screenTemplate.getBytes(StandardCharsets.UTF_8)), UxConstants.lookupScreen("KActionMenu"), null);
        return response;
    }
}
