/*
 * Serves the alternate action-menu screen by loading the text of an ActionMenuAltTemplate and
 * parsing it into a UxScreenResponse for the KActionMenu screen, without reading the incoming
 * action or input parameters.
 */
package app.hub.menu;

import app.listeners.screens.templates.ActionMenuAltTemplate;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxAppServerCommon;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ActionMenuAltScreenProvider implements ActionMenuProcessor {

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> inputParams) throws IOException {
        ActionMenuAltTemplate actionMenuAltTemplate = new ActionMenuAltTemplate();
        String screenTemplate = actionMenuAltTemplate.getTemplate();
        // The template string is turned into UTF-8 bytes and wrapped in a stream because
        // parseResponse reads from an InputStream rather than from a String.
        UxScreenResponse response = UxAppServerCommon.parseResponse(
                new ByteArrayInputStream(screenTemplate.getBytes(StandardCharsets.UTF_8)), UxConstants.lookupScreen("KActionMenu"), null);
        return response;
    }
}
