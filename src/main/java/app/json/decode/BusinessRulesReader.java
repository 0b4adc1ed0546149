/*
 * Reads root-detection business rules from a JSON stream with Jackson, using a new ObjectMapper on
 * each call.
 */
package app.json.decode;

import com.cisco.veop.sf_sdk.dm.root_detect.BusinessRules;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

/** Reads the root-detection business rules from their JSON resource. */
public class BusinessRulesReader {
    public Object read(InputStream in) throws IOException {
        // Unknown JSON fields are skipped instead of failing the read.
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(in, BusinessRules.class);
    }
}
