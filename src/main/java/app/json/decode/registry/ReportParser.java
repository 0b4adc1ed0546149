/*
 * Reads a report JSON object from a Jackson token stream into a flat map of strings. The map takes
 * "reportTime" from the report and "href" and "method" from the "reportUrl" object inside "links".
 * parse handles the outer object and passes "links" to parseLinks, which passes "reportUrl" to
 * parseLink, and all three write into the same map. Each method stops when an END_OBJECT returns
 * the parser to the context it was given, the parent of the object it reads.
 */
package app.json.decode.registry;

import app.json.decode.ParamWriter.JsonValueReader;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parser class which implements methods allowing conversion of JSON report
 * strings from a registry into HashMap objects
 */
public class ReportParser extends JsonValueReader {

    /**
     * singleton instance
     */
    private static ReportParser instance = null;

    /**
     * get ReportParser singleton instance
     * 
     * @return ReportParser instance
     */
    public static synchronized ReportParser getInstance() {
        // The instance is built lazily on first call; the method is synchronized so concurrent
        // first calls cannot build two instances.
        if (instance == null)
            instance = new ReportParser();

        return instance;
    }

    @SuppressWarnings("deprecation")
    private void parseLinks(JsonParser jp, JsonStreamContext context, Map<String, String> map) throws IOException {
        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                // Equality means the "links" object itself has closed, handing control back to
                // parse.
                if (jp.getParsingContext().equals(context)) {
                    break;
                }
            }

            // Without a depth check, any "reportUrl" object inside "links" is read, and a later
            // one overwrites "href" and "method".
            if (token == JsonToken.FIELD_NAME) {
                if ("reportUrl".equals(jp.getCurrentName())) {
                    token = jp.nextToken();
                    if (token == JsonToken.START_OBJECT) {
                        parseLink(jp, jp.getParsingContext().getParent(), map);
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void parseLink(JsonParser jp, JsonStreamContext context, Map<String, String> map) throws IOException {
        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                if (jp.getParsingContext().equals(context))
                    break;
            }

            if (token == JsonToken.FIELD_NAME) {
                if ("href".equals(jp.getCurrentName())) {
                    // nextTextValue returns null for a value that is not a JSON string, so the key
                    // can map to null.
                    map.put("href", jp.nextTextValue());
                } else if ("method".equals(jp.getCurrentName())) {
                    map.put("method", jp.nextTextValue());
                }
            }
        }
    }

    @Override
    public Object createResult() {
        // Returns a fresh empty map of the same type that parse returns.
        return new HashMap<String, String>();
    }

    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Map<String, String> map = new HashMap();

        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                if (jp.getParsingContext().equals(context))
                    break;
            }

            if (token == JsonToken.FIELD_NAME) {
                // Field names are matched at any depth in the report, so a nested "reportTime"
                // overwrites an earlier one.
                if ("reportTime".equals(jp.getCurrentName())) {
                    map.put("reportTime", jp.nextTextValue());
                } else if ("links".equals(jp.getCurrentName())) {
                    // parse links
                    token = jp.nextToken();
                    // Only an object value for "links" is searched; its parent context is the
                    // report object, which parseLinks uses to know where "links" ends.
                    if (token == JsonToken.START_OBJECT) {
                        parseLinks(jp, jp.getParsingContext().getParent(), map);
                    }
                }
            }
        }
        // Absent fields leave no key, so {"reportTime":"x"} yields a map holding only
        // "reportTime".
        return map;
    }

}
