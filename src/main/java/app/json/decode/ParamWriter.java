package app.json.decode;

import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes request parameters (URL query pairs), and holds the base of the streaming JSON readers.
 */
public final class ParamWriter {

    private ParamWriter() {
    }

    /**
     * Appends "key=value" (URL-encoded), preceded by '&' when the builder is not empty, or by '?'
     * when the builder holds a URL without a query yet.
     */
    public static void write(StringBuilder s, String key, Object value) throws UnsupportedEncodingException {
        if (s.indexOf("://") >= 0 && s.indexOf("?") < 0) {
            s.append('?');
        } else if (s.length() > 0) {
            s.append('&');
        }
        // String.valueOf turns a null value into the text "null". URLEncoder encodes a space as
        // '+'.
        s.append(URLEncoder.encode(key, "UTF-8")).append('=')
                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    /** Appends a parameter that is a key alone (the kind of request), preceded by '&' if needed. */
    public static void writeKey(StringBuilder s, String key) throws UnsupportedEncodingException {
        // Unlike write there is no '?' check, so a key written after a bare URL is joined with
        // '&'.
        if (s.length() > 0) {
            s.append('&');
        }
        s.append(URLEncoder.encode(key, "UTF-8"));
    }

    /**
     * Base of the streaming JSON readers: {@link #parse} reads one value (normally an object) with
     * a Jackson parser and returns the model object it stands for.
     */
    public abstract static class JsonValueReader {

        /** A new, empty result of the kind this reader returns. */
        public abstract Object createResult();

        /**
         * Reads one value. context is the context around the value: the parser is on, or just
         * before, the value's START_OBJECT and reading ends at the END_OBJECT back in context.
         */
        public abstract Object parse(JsonParser jp, JsonStreamContext context) throws IOException;

        /** Reads the value that makes up the whole stream. */
        public Object readStream(InputStream inputStream) throws IOException {
            // The root context is taken before any token is read, so parse must move the parser
            // onto the START_OBJECT itself.
            JsonParser jp = JsonMapper.getJsonFactory().createParser(inputStream);
            return parse(jp, jp.getParsingContext());
        }

        /** The error a failed request reports in its body; null where none can be read. */
        public ErrorResult mapError(Exception e) {
            // Null by default; readers that know an error form override this.
            return null;
        }

        /** Reads an error body; null where this reader knows no error form. */
        protected ErrorResult parseError(String json) throws IOException {
            return null;
        }

        /** An error the server reported: its body, status, message and error id. */
        public static class ErrorResult {
            public final String json;
            public final int status;
            public final String message;
            public final String errorId;

            public ErrorResult(String json, int status, String message, String errorId) {
                this.json = json;
                this.status = status;
                this.message = message;
                this.errorId = errorId;
            }
        }
    }

    /** What a classification request answers: one classification or a list of them. */
    public enum ResponseType {
        CLASSIFICATION, CLASSIFICATION_LIST
    }
}
