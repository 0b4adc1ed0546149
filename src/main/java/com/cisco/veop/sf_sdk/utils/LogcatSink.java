/*
 * Writes each log event to Logcat on the calling thread, mapping its level to a Logcat priority
 * and appending the exception's stack trace to the message.
 */
package com.cisco.veop.sf_sdk.utils;

import android.util.Log;

/**
 * A {@link Logger} sink that writes each event to android.util.Log.
 */
public class LogcatSink extends Logger.LogSinkBase {

    public LogcatSink() {
        super("logcat");
    }

    @Override
    public void writeSync(LogEvent event) {
        write(event);
    }

    @Override
    public void write(LogEvent event) {
        // An event without a tag is logged under "Logger".
        String tag = event.getTag() == null ? "Logger" : event.getTag();
        int priority;
        switch (event.getLevel()) {
            case ERROR:
                priority = Log.ERROR;
                break;
            case WARNING:
                priority = Log.WARN;
                break;
            case INFO:
                priority = Log.INFO;
                break;
            case DEBUG:
                priority = Log.DEBUG;
                break;
            // VERBOSE, and any level not named above, logs at Log.VERBOSE.
            default:
                priority = Log.VERBOSE;
                break;
        }
        // A null message is logged as the text "null" and does not fail.
        String message = String.valueOf(event.getMessage());
        if (event.getException() != null) {
            message += '\n' + Log.getStackTraceString(event.getException());
        }
        Log.println(priority, tag, message);
    }

    @Override
    public void close() {
    }
}
