/*
 * Contract for turning a DmAction and its path parameters into a screen response; implementations
 * may throw IOException.
 */
package app.hub.menu;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.IOException;
import java.util.Map;

public interface ActionMenuProcessor {
    UxScreenResponse process(DmAction action, Map<String, String> pathParams) throws IOException;
}
