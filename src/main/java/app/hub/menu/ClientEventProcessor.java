/*
 * Turns a client event code from the UI function arguments into a screen response. Code "0" yields
 * a partial reload of the links, any other numeric code yields an action aimed at the KError
 * target with a caOsd URL, and a missing or non-numeric code yields a response with no models.
 */
package app.hub.menu;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.dm.DmAction;

import java.io.IOException;
import java.util.Map;

import app.hub.util.ActionMenuUtils;

public class ClientEventProcessor implements ActionMenuProcessor {

    private static final String TAG = "TlcClientEventProcessor";

    @Override
    public UxScreenResponse process(DmAction action, Map<String, String> uiFunctionArguments) throws IOException {

        // The response starts with no models, so it is what comes back when the parse below fails.
        UxScreenResponse result = new UxScreenResponse();

        try {
            // Only numeric client codes are handled
            Integer.parseInt(uiFunctionArguments.get("clientCode").toString());

            // The test compares the raw string, so a code such as "00" parses as numeric but still
            // takes the error branch.
            if (uiFunctionArguments.get("clientCode").toString().equals("0")) {

                DmAction responseAction = new DmAction();
                DmAction reloadAction = new DmAction();
                // The reload is a partial reload whose URL comes from the "reloadLinks" name.
                reloadAction.setType("partialreload");
                reloadAction.setUrl(ActionMenuUtils.buildUrl("reloadLinks"));

                responseAction.children.add(reloadAction);
                responseAction.children.add(reloadAction);

                result.models.put(UxConstants.MODEL_ACTION, responseAction);

            } else {

                DmAction responseAction = new DmAction();
                responseAction.setTarget("KError");
                // Every incoming argument, clientCode included, goes into the caOsd URL.
                responseAction.setUrl(ActionMenuUtils.buildUrl("caOsd", uiFunctionArguments));
                result.models.put(UxConstants.MODEL_ACTION, responseAction);


            }
        } catch (NumberFormatException | NullPointerException exception) {

                /* No special handling */
        }

        return result;
    }
}
