package app.media.sdk.core.playback;

/** A playback failure with the player's error code and message; the cause is the engine's error. */
public class PlayerException extends Exception {
    public enum ErrorCode {
        /**
         * getErrorCode returns these numbers, so changing one changes the code reported.
         */
        UNKNOWN(0), SOURCE(1), RENDERER(2), UNEXPECTED(3);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode errorCode;

    public PlayerException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        // The same text as getMessage.
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode.getValue();
    }
}
