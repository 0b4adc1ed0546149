package com.cisco.veop.sf_sdk.appserver.ux_api;

import android.os.Handler;

import app.listeners.AppContext;
import app.json.decode.ParamWriter.JsonValueReader;
import e.a.a.b.events.HttpClientCore;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * Class which provides methods for parsing JSON-encoded streaming session data
 */
public class StreamingSessionParser extends JsonValueReader {

    /**
     * Log tag used for the debug dump of each parsed session.
     */
    private static final String tag = "SSO";
    protected final Handler handler;
    private static JsonValueReader instance;

    /**
     * Provides a singleton reference to a common parser instance
     */
    public synchronized static JsonValueReader getInstance() {
        if (instance == null) {
            instance = new StreamingSessionParser();
        }

        return instance;
    }

    /**
     * constructor
     */
    protected StreamingSessionParser() {
        // The Handler is created on the calling thread, so the first getInstance call decides
        // which thread's Looper it binds to.
        handler = new Handler();
    }

    @Override
    public Object createResult() {
        return new DmStreamingSessionObject();
    }

    /**
     * Reads the JSON-encoded streaming session object from the current context
     *
     * @param jp the parser for reading the current JSON-encoded streaming session object
     * @param context the context of the current JSON-encoded streaming session object
     * @return the streaming session object that has been read
     */
    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        DmStreamingSessionObject sessionObject = new DmStreamingSessionObject();

        // Reads until the END_OBJECT whose context equals the given one; a missing or unavailable
        // token means the input ended early and is reported as bad JSON.
        while (true) {
            JsonToken t = jp.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            // Only fields whose parent is the session context are handled, so fields inside nested
            // objects are skipped.
            if (jp.getParsingContext().equals(context) && t == JsonToken.END_OBJECT)
                break;
            else if (jp.getParsingContext().getParent().equals(context) && t == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                // Content and DRM types are lowercased with Locale.US so comparisons do not depend
                // on the device locale.
                if ("contentType".equals(field))
                    sessionObject.setSessionContentType(jp.nextTextValue().toLowerCase(Locale.US));
                else if ("cpBlob".equals(field))
                    sessionObject.setSessionDrmBlob(jp.nextTextValue());
                else if ("sessionBlob".equals(field))
                    sessionObject.setSessionBlob(jp.nextTextValue());
                else if ("drmType".equals(field))
                    sessionObject.setSessionDrmType(jp.nextTextValue().toLowerCase(Locale.US));
                else if ("playbackStartTime".equals(field))
                    sessionObject.setPlaybackStartTime(jp.nextTextValue());
                else if ("playbackEndTime".equals(field))
                    sessionObject.setPlaybackEndTime(jp.nextTextValue());
                else if ("keepAliveRate".equals(field))
                    sessionObject.setSessionKeepAlivePeriod(jp.nextLongValue(0) * 1000);
                else if ("keepAliveURL".equals(field))
                    sessionObject.setSessionKeepAliveUrl(jp.nextTextValue());
                else if ("playFrom".equals(field))
                    sessionObject.setSessionPlaybackTime(jp.nextLongValue(0));
                else if ("smSessionId".equals(field))
                    sessionObject.setSessionId(jp.nextTextValue());
                else if ("url".equals(field))
                    sessionObject.setSessionPlaybackUrl(jp.nextTextValue());
                else if ("pcThreshold".equals(field)) {
                    // pcThreshold may be a plain number or numeric string; -1 from
                    // readThresholdValue means it was neither, so it is read as a threshold
                    // object when it is one.
                    int thresholdValue = readThresholdValue(jp);
                    if (thresholdValue != -1) {
                        sessionObject.setCurrentParentalRatingThresholdValue(thresholdValue);
                    } else if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        readParentalRatingThreshold(jp, context, sessionObject);
                    }
                } else if ("isPinGraceTime".equals(field))
                    sessionObject.setIsPincodeGraceTime(jp.nextBooleanValue());
                else if ("setMarker".equals(field))
                    sessionObject.setSessionPlaybackMarkerTime(jp.nextLongValue(0));
                else if ("showLastFrame".equals(field))
                    sessionObject.setShowLastFrame(jp.nextBooleanValue());
                else if ("isRadio".equals(field)) {
                    // isRadio is stored on the app context rather than on the session object.
                    AppContext.getInstance().setRadio(jp.nextBooleanValue());
                }
            }

        }
        // Logs the full session, including its blobs and URLs.
        Logger.debugMessage(tag, sessionObject.toString());
        return sessionObject;
    }

    /**
     * Reads the streaming session object from an input stream
     *
     * @param inputStream the stream to be read
     * @return the streaming session object that has been constructed from encoded data
     */
    @Override
    public DmStreamingSessionObject readStream(InputStream inputStream) throws IOException {
        // set up Jackson for parsing the JSON
        JsonParser jp = JsonMapper.getJsonFactory().createParser(inputStream);

        // parse the stream
        return (DmStreamingSessionObject) parse(jp, jp.getParsingContext());
    }

    /**
     * Only HTTP status errors carry a body to parse; any other exception, or a body that fails to
     * parse, gives null.
     */
    @Override
    public ErrorResult mapError(Exception e) {
        String json;
        if (e instanceof HttpClientCore.HttpStatusException) {
            json = ((HttpClientCore.HttpStatusException)e).body;
            try {
                return parseError(json);
            }
            catch (Exception ex) {
                Logger.ignoreException(ex);
            }
        }
        return null;
    }

    /**
     * Accepts several error body shapes, checked in order: "id", "error", "errors",
     * "errorResponse". Status stays -1 unless the shape supplies a code.
     */
    @Override
    protected ErrorResult parseError(String json) throws IOException {
        int status = -1;
        String message = "";
        String errorId = "";

        Map parsedData = JsonMapper.getObjectMapper().readValue(json, Map.class);

        if (parsedData.containsKey("id")) {
            errorId = (String) parsedData.get("id");
            message = (String) parsedData.get("errors");
        }
        else if (parsedData.containsKey("error")) {
            message = (String) ((Map)parsedData.get("error")).get("message");
        }
        else if (parsedData.containsKey("errors")) {
            String code = (String) parsedData.get("errors");
            String displayMessage = (String) parsedData.get("displayMessage");
            // The code's part before the first '-' must be numeric, e.g. "403-12" gives status
            // 403; otherwise NumberFormatException propagates.
            status = Integer.parseInt(code.split("-")[0]);
            // Keeps the text after the first '-', e.g. "5-Not allowed" gives "Not allowed"; a
            // message without '-' throws ArrayIndexOutOfBoundsException.
            message = displayMessage.split("-", 2)[1];
        }
        else if (parsedData.containsKey("errorResponse")) {
            try {
                Map errors = (Map)parsedData.get("errorResponse");
                status = Integer.parseInt((String)errors.get("errorCode"));
                message = (String)errors.get("errorText");
            }
            catch (Exception e2) {
                throw new JsonParseException("cannot parse StreamingSessionObjectException: " + json, null, e2);
            }
        }
        else {
            throw new JsonParseException("cannot parse StreamingSessionObjectException: " + json, null);
        }

        return new JsonValueReader.ErrorResult(json, status, message, errorId);
    }

    /**
     * Read the threshold value from JSON-encoded attributes contained within a JSON-encoded parental control threshold object
     *
     * @param jp the parser for reading the current JSON-encoded streaming session object
     * @return the current value threshold value which has been parsed
     */
    protected int readThresholdValue(JsonParser jp) {
        // Any failure, including a non-numeric string, gives -1, which the caller treats as "not a
        // plain value"; the parser has still advanced one token either way.
        try {
            int thresholdValue = -1;

            try {
                JsonToken t = jp.nextToken();
                // Accepts both "12" and 12; any other token type, such as START_OBJECT, leaves -1.
                if (t == JsonToken.VALUE_STRING) {
                    String valueString = jp.getValueAsString();
                    thresholdValue = Integer.parseInt(valueString);
                } else if (t == JsonToken.VALUE_NUMBER_INT) {
                    thresholdValue = jp.getValueAsInt(-1);
                }
            }

            catch (Exception e) {
                if (e instanceof IOException)
                    throw (IOException) e;
                else
                    throw new IOException(e);
            }

            return thresholdValue;
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Parse the current parental control threshold object so that it can be added to the streaming session sessionObject.
     *
     * @param jp the parser for reading the current JSON-encoded streaming session object
     * @param context the context of the current JSON-encoded threshold object
     * @return the current value threshold value which has been parsed
     */
    protected int readParentalRatingThreshold(JsonParser jp, JsonStreamContext context, DmStreamingSessionObject sessionObject) throws IOException {
        // Consumes the threshold object: it ends at the END_OBJECT after "next", or at its own
        // END_OBJECT when it has no "next".
        int currentValue = 0;
        boolean hasMoreInfo = false;
        while (true) {
            JsonToken t = jp.nextToken();
            if (t == JsonToken.END_OBJECT) {
                if (hasMoreInfo == true || jp.getParsingContext().getParent().equals(context)) {
                    break;
                }
            }
            if (t == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();

                // "now" holds no scalar itself; its nested fields are read by the following
                // iterations.
                if ("now".equals(field)) {
                    continue;
                }
                if ("timeout".equals(field)) {
                    sessionObject.setCurrentParentalRatingThresholdTimeout(jp.nextLongValue(0));
                } else if ("value".equals(field)) {
                    currentValue = jp.nextIntValue(0);
                    sessionObject.setCurrentParentalRatingThresholdValue(currentValue);
                } else if ("action".equals(field)) {
                    // the action value is not used
                    jp.nextTextValue();
                }
                // After the "next" block is read, the session is marked as watershed, and the next
                // END_OBJECT ends the loop.
                if ("next".equals(field)) {
                    hasMoreInfo = true;
                    readPolicyArray(jp, context, sessionObject);
                    sessionObject.setIsWatershed(true);
                }
            }
        }
        // Returns the last "value" read, or 0 if none was present.
        return currentValue;
    }

    /**
     * Parse the watershed "next" policy array to identify the parameters which need to be added to the streaming session data
     *
     * @param jp the parser for reading the current JSON-encoded streaming session object
     * @param context the context of the current JSON-encoded streaming session object
     * @param sessionObject the streaming session data to which the parsed data should be added
     * @return always -1
     */
    protected int readPolicyArray(JsonParser jp, JsonStreamContext context, DmStreamingSessionObject sessionObject) throws IOException {
        // Reads up to the END_OBJECT closing the "next" object; every policy entry found is added
        // to the session.
        JsonToken t = null;
        int currentValue = 0;
        int currentTimeout = 0;
        String action = null;
        int index;
        while (t != JsonToken.END_OBJECT) {
            t = jp.nextToken();

            if (t == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                if ("index".equals(field)) {
                    index = jp.nextIntValue(0);
                    sessionObject.setCurrentParentalRatingThresholdIndex(index);
                }
                if ("policyArray".equals(field)) {
                    t = jp.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        t = jp.nextToken();
                        // Loops over the policy objects in the array; each entry's fields are read
                        // until its END_OBJECT.
                        while (t != JsonToken.END_ARRAY) {
                            t = jp.getCurrentToken();
                            if (t == JsonToken.START_OBJECT) {
                                for (t = jp.nextToken(); t == JsonToken.FIELD_NAME; t = jp.nextToken()) {
                                    field = jp.getCurrentName();
                                    if ("timeout".equals(field)) {
                                        // Values carry over between entries, so an entry that
                                        // lacks a field reuses the previous entry's value.
                                        currentTimeout = jp.nextIntValue(0);
                                    } else if ("value".equals(field)) {
                                        currentValue = jp.nextIntValue(0);
                                    } else if ("action".equals(field)) {
                                        action = jp.nextTextValue().toString();
                                    } else {
                                        jp.nextToken();
                                        jp.skipChildren();
                                    }
                                }
                                sessionObject.addParentalRatingThreshold(currentValue, currentTimeout, action);
                                // Steps past the entry's END_OBJECT to either the next entry or
                                // END_ARRAY.
                                t = jp.nextToken();
                            } else {
                                jp.skipChildren();
                                t = jp.nextToken();
                            }
                        }
                    }
                }
            }
        }
        // The return value carries no information; results are stored on sessionObject.
        return -1;
    }
}
