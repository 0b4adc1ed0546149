/*
 * Serves the hub screen from a static template: each call parses the text of a new HubTemplate
 * into a UxScreenResponse for the KHub screen, ignoring the action and input parameters.
 */
package app.hub.menu;

import app.listeners.screens.templates.HubTemplate;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxAppServerCommon;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HubTemplateScreenProvider implements ActionMenuProcessor{

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> inputParams) throws IOException {
        HubTemplate hubTemplate = new HubTemplate();
        String screenTemplate = hubTemplate.getTemplate();
        // The template text is encoded as UTF-8 and streamed to parseResponse, which expects an
        // InputStream rather than a String.
        UxScreenResponse response = UxAppServerCommon.parseResponse(
                new ByteArrayInputStream(screenTemplate.getBytes(StandardCharsets.UTF_8)), UxConstants.lookupScreen("KHub"), null);
        return response;
    }
}
