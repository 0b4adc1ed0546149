/*
 * Builds the action menu from a fixed JSON document. The JSON text is fetched, encoded as UTF-8
 * bytes and handed to the SDK parser under the KActionMenu screen id.
 */
package app.hub.menu;

import app.hub.json.ActionMenuJsonSource;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxAppServerCommon;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JsonActionMenuProcessor implements ActionMenuProcessor {
    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> pathParams) throws IOException {
        // A new source is made on every call, and action and pathParams are never read, so each
        // request gets the same menu.
        ActionMenuJsonSource source = new ActionMenuJsonSource();
        String jsonString = source.getJson();
        InputStream inputStream = new ByteArrayInputStream(jsonString.getBytes(StandardCharsets.UTF_8));
        return UxAppServerCommon.parseResponse(inputStream, UxConstants.lookupScreen("KActionMenu"), null);
    }
}
