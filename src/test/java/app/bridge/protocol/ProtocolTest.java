/*
 * Checks that a ResultCallback gets back the action name and bundle it is given, and that two
 * pairs of protocol constants hold equal values.
 */
package app.bridge.protocol;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ProtocolTest {

    @Test
    public void resultCarriesActionAndStatus() {
        List<String> results = new ArrayList<String>();
        ResultCallback callback = (action, bundle) ->
                results.add(action + ":" + bundle.getInt(ProtocolConstants.BundleKeys.KEY_STATUS));
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolConstants.BundleKeys.KEY_STATUS, ProtocolConstants.StatusCodes.STATUS_CREATED);
        callback.onResult(ProtocolConstants.ActionNames.ACTION_CARD_STATUS, bundle);
        // ACTION_CARD_STATUS holds the text ACTION_TYPE_CARD_STATUS and STATUS_CREATED is 201, so
        // the one recorded result joins them with a colon.
        assertEquals(List.of("ACTION_TYPE_CARD_STATUS:201"), results);
        assertEquals(ProtocolConstants.BundleKeys.AUDIO_OUTPUT_SETTINGS_KEY, ProtocolConstants.ActionNames.AUDIO_OUTPUT_SETTINGS_NAME);
        assertEquals(ProtocolConstants.BundleKeys.VIDEO_OUTPUT_SETTINGS_KEY, ProtocolConstants.ActionNames.VIDEO_OUTPUT_SETTINGS_NAME);
    }
}
