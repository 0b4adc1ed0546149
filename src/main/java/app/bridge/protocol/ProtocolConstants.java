/*
 * Holds the string and integer values the bridge protocol exchanges, grouped into static nested
 * classes by use: HTTP verbs, connection states, modes, flags, status codes, bundle keys, response
 * keys and action names. Each field is a compile-time constant, so Java copies its value into
 * every class that reads it, and changing one means rebuilding those callers.
 */
package app.bridge.protocol;

/**
 * Constants shared by the bridge protocol: version, HTTP methods, states, status codes, bundle keys
 * and action names.
 */
public class ProtocolConstants {

    /**
     * Version string in a fixed dotted form with zero-padded parts.
     */
    public static final String VERSION_NAME = "01.00.000";

    /**
     * Five standard HTTP request methods, in uppercase because HTTP method names are
     * case-sensitive.
     */
    public static class HttpMethods {
        public static final String METHOD_GET = "GET";
        public static final String METHOD_PUT = "PUT";
        public static final String METHOD_POST = "POST";
        public static final String METHOD_DELETE = "DELETE";
        public static final String METHOD_PATCH = "PATCH";
    }

    public static class ConnectionStates {
        /**
         * The negative value sits apart from the off/on pair, so a caller can treat -1 as unknown
         * before reading 0 or 1.
         */
        public static final int STATE_UNKNOWN = -1;
        public static final int STATE_OFF = 0;
        public static final int STATE_ON = 1;
    }

    public static class ModeValues {
        public static final int MODE_NONE = 0;
        public static final int MODE_SINGLE = 1;
        public static final int MODE_MULTI = 2;
    }

    public static class FlagValues {
        public static final int FLAG_OFF = 0;
        public static final int FLAG_ON = 1;
    }

    public static class StatusCodes {
        /**
         * Mixes small codes with HTTP-style numbers such as 201 and 203, while success is 0 rather
         * than 200, so these values cannot be compared directly with HTTP response codes.
         */
        public static final int STATUS_UNKNOWN = -1;
        public static final int STATUS_OK = 0;
        public static final int STATUS_CODE_6 = 6;
        public static final int STATUS_CREATED = 201;
        public static final int STATUS_NON_AUTHORITATIVE = 203;
        public static final int STATUS_CODE_253 = 253;
    }

    public static class BundleKeys {
        public static final String KEY_ACTION = "action";
        public static final String KEY_STATUS = "status";
        public static final String KEY_BUNDLE = "bundle";
        public static final String KEY_CA_CODE = "caCode";
        public static final String KEY_CA_MSG = "caMsg";
        public static final String KEY_CARD_STATUS = "cardStatus";
        public static final String KEY_SUBSCRIBER_STATUS = "subscriberStatus";

        /**
         * The key values use different case styles: two are upper snake case and the video key is
         * camel case.
         */
        public static final String USER_PROFILE_SETTINGS_KEY = "USER_PROFILE_SETTINGS";
        public static final String AUDIO_OUTPUT_SETTINGS_KEY = "AUDIO_OUTPUT_SETTINGS";
        public static final String VIDEO_OUTPUT_SETTINGS_KEY = "videoOutputSettings";
    }

    public static class ResponseKeys {
        public static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";
    }

    public static class ActionNames {
        public static final String ACTION_CA = "ACTION_TYPE_CA";
        public static final String ACTION_SIGNAL = "ACTION_TYPE_SIGNAL";
        public static final String ACTION_CARD_STATUS = "ACTION_TYPE_CARD_STATUS";
        public static final String ACTION_SUBSCRIBER_STATUS = "ACTION_TYPE_SUBSCRIBER_STATUS";

        /**
         * This value is not the same string as USER_PROFILE_SETTINGS_KEY, whereas the audio and
         * video names below equal their matching bundle keys, so those two pairs compare equal as
         * strings.
         */
        public static final String USER_PROFILE_SETTINGS_NAME = "userProfileSettings";
        public static final String SET_AUDIO_LANGUAGE = "setAudioLanguage";
        public static final String SET_SUBTITLE_LANGUAGE = "setSubtitleLanguage";
        public static final String SET_UI_LANGUAGE = "setUiLanguage";
        public static final String HDMI_AUDIO = "hdmi_audio";
        public static final String SPDIF_AUDIO = "spdif_audio";
        public static final String AUDIO_DELAY = "audio_delay";
        public static final String SET_PARENTAL_RATING_THRESHOLD = "setParentalRatingThreshold";
        public static final String SET_PARENTAL_RATING_PIN = "setParentalRatingPin";
        public static final String AUDIO_OUTPUT_SETTINGS_NAME = "AUDIO_OUTPUT_SETTINGS";
        public static final String DIAGNOSTICS = "diagnostics";
        public static final String VIDEO_OUTPUT_SETTINGS_NAME = "videoOutputSettings";
    }
}
