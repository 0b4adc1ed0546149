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

        UxScreenResponse result = new UxScreenResponse();

        // A missing or non-numeric clientCode is swallowed below and yields an empty result.
        try {
            // Only numeric client codes are handled
            Integer.parseInt(uiFunctionArguments.get("clientCode").toString());

            // A code of zero asks for a partial reload of the links. Any other numeric code opens
            // the caOsd page in the KError target with all the incoming arguments.
            if (uiFunctionArguments.get("clientCode").toString().equals("0")) {

                DmAction action1 = new DmAction();
                DmAction action2 = new DmAction();
                action2.setType("partialreload");
                action2.setUrl(ActionMenuUtils.buildUrl("reloadLinks"));

                // The same child action object is added twice, so both entries refer to one
                // instance.
                action1.children.add(action2);
                action1.children.add(action2);

                result.models.put(UxConstants.MODEL_ACTION, action1);

            } else {

                DmAction action1 = new DmAction();
                action1.setTarget("KError");
                action1.setUrl(ActionMenuUtils.buildUrl("caOsd", uiFunctionArguments));
                result.models.put(UxConstants.MODEL_ACTION, action1);


            }
        } catch (NumberFormatException | NullPointerException exception) {

                /* No special handling */
        }

        return result;
    }
}
