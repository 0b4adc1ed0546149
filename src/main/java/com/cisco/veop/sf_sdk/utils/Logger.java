package com.cisco.veop.sf_sdk.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Logger is the SDK's logger. It can contain a set of {@link LogSink}s each of which will receive the
 * log events when they occur. Any log sink can be added or removed manually using
 * {@link #addSink(LogSink)} and {@link #removeSink(LogSink)}.
 *
 */
public class Logger
{

    public static enum Level
    {
        /**
         * Declaration order is significant: isLoggable compares ordinals, so an event passes when
         * its level is at or before the configured one. With the default VERBOSE every level
         * passes; with WARNING only ERROR and WARNING pass.
         */
        ERROR, WARNING, INFO, DEBUG, VERBOSE
    }

    private final static String TAG = "Logger";

    private final static String DEFAULT_DEVICE_TYPE = "MOBILE";
    private final static String DEFAULT_PRODUCT_TYPE = "MOBILE";
    private final static String DEFAULT_OS_TYPE = "ANDROID";
    private final static String DEFAULT_OS_VERSION = "0";
    /**
     * This key is declared here but this class never reads it.
     */
    private final static String EXCEPTION_STACK_TRACE_KEY = "ExceptionStackTrace";
    /**
     * Everything is logged until setLevel narrows it; setLevel(null) also restores this value.
     */
    private final static Level DEFAULT_LEVEL = Level.VERBOSE;

    // writable parameters
    private static String deviceType = DEFAULT_DEVICE_TYPE;
    private static String productType = DEFAULT_PRODUCT_TYPE;
    private static String osType = DEFAULT_OS_TYPE;
    private static String osVersion = DEFAULT_OS_VERSION;
    /**
     * Read without synchronization by getLevel and isLoggable, while the setters write it without
     * a lock too.
     */
    private static Level level = DEFAULT_LEVEL;

    /**
     * SimpleDateFormat is not thread-safe. currentTimestamp is reached only through the
     * synchronized logging methods, which serializes it. Example output:
     * "2024-01-05T13:04:09.123+0100".
     */
    private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * Guarded by the class lock. dispatch and dispatchSync iterate it without taking the lock
     * themselves, so they rely on being called from the synchronized logging methods.
     */
    private static List<LogSink> sinks = new ArrayList<LogSink>();


    /**
     * LogSink is used to receive the log events. Implement it to register a custom log sink.
     * <p>
     * Events are delivered to all registered sinks, either through {@link #write(LogEvent)} or, for
     * exceptions logged with {@link Logger#logException}, through {@link #writeSync(LogEvent)}.
     *
     */
    public static interface LogSink
    {
        /**
         * Returns the sink identifier.
         *
         * @return The name of the LogSink.
         */
        public String getName();

        /**
         * Writes the LogEvent to this logSink synchronously on the caller's thread.
         *
         * @param event
         *            The event
         */
        public void writeSync(LogEvent event);

        /**
         * Write the LogEvent to this logSink.
         *
         * @param event
         *            The event
         */
        public void write(LogEvent event);

        /**
         * Called when this log sink is removed from the Logger. The implementor can do some
         * cleaning like closing the files.
         */
        public void close();
    }

    /**
     * Base implementation of a {@link LogSink} holding its name.
     */
    public static abstract class LogSinkBase implements LogSink
    {
        private final String name;

        public LogSinkBase(String name)
        {
            this.name = name;
        }

        @Override
        public String getName()
        {
            return name;
        }
    }

    /**
     * This function adds a sink to the set of sinks.The sink can be later identified using the {@link LogSink#getName()}
     * identifier.
     *
     * @param sink
     *            The log sink to be added
     */
    public static synchronized void addSink(LogSink sink)
    {
        sinks.add(sink);
    }

    /**
     * Remove the corresponding log sink.After being removed the sink will receive no more logs.
     *
     * @param sink
     *            The corresponding sink
     */
    public static synchronized void removeSink(LogSink sink)
    {
        sinks.remove(sink);
        // The sink is closed even when it was not registered, because the result of remove is
        // ignored.
        sink.close();
    }

    /**
     * @return The currently set sinks
     */
    public static synchronized List<LogSink> getSinks()
    {
        // A copy is returned so callers can iterate it while sinks are added or removed
        // concurrently.
        return new ArrayList<LogSink>(sinks);
    }

    /**
     * @return Current set level (e.g. verbose...)
     */
    public static Level getLevel()
    {
        return level;
    }

    /**
     * @return CLIO device type
     */
    public static String getDeviceType()
    {
        return deviceType;
    }

    public static String getProductType()
    {
        return productType;
    }

    /**
     * @return Current set os version
     */
    public static String getOsVersion()
    {
        return osVersion;
    }

    /**
     * @return Current set os type
     */
    public static String getOsType()
    {
        return osType;
    }

    /**
     * The pool starts with 10 events, and 10 is its cap only if setBounded(true) is called; it is
     * unbounded by default.
     */
    protected static ObjectPool<LogEvent> eventPool = new ObjectPool<LogEvent>(10, 10,
            new ObjectPool.Factory<LogEvent>()
            {
                @Override
                public LogEvent newInstance() throws InstantiationException
                {
                    return new LogEvent();
                }
            });

    /**
     * Removes all the log sinks and perform a clean by calling the close method for each sink.
     */
    public static synchronized void closeSinks()
    {
        // Each sink is closed before the list is cleared, so a close() that throws leaves every
        // sink still registered.
        for (LogSink sink : sinks)
        {
            sink.close();
        }
        sinks.clear();
    }


    /**
     * Set the CLIO specified DeviceType in the object. If not set a default value will be used.
     *
     * @param type
     *            The deviceType CLIO name convention. Default value is : 'MOBILE'
     */
    public static void setDeviceType(String type)
    {
        // Null and "" both fall back to the default, so the getters never return an empty value.
        // The same holds for the three setters that follow.
        Logger.deviceType = TextUtils.isEmpty(type) ? DEFAULT_DEVICE_TYPE : type;
    }

    /**
     *
     * Set the CLIO specified productType in the object. If not set a default value will be used.
     *
     * @param type
     *            The productType CLIO name convention
     */
    public static void setProductType(String type)
    {
        Logger.productType = TextUtils.isEmpty(type) ? DEFAULT_PRODUCT_TYPE : type;
    }

    /**
     *
     * Set the CLIO specified OsType in the object. If not set a default value will be used.
     *
     * @param type
     *            The osType CLIO name convention
     */
    public static void setOsType(String type)
    {
        Logger.osType = TextUtils.isEmpty(type) ? DEFAULT_OS_TYPE : type;
    }

    /**
     *
     * Set the CLIO specified OsVersion in the object. If not set a default value will be used.
     *
     * @param osVersion
     *            The OsVersion CLIO name convention
     */
    public static void setOsVersion(String osVersion)
    {
        Logger.osVersion = TextUtils.isEmpty(osVersion) ? DEFAULT_OS_VERSION : osVersion;
    }

    /**
     * Set the logging level for the SDK.The log event will be logged only if its
     * level is lower (including equals). <br/>
     * The Order  ERROR<WARNING<INFO<DEBUG<VERBOSE
     *
     * @param level
     *            The level
     */
    public static void setLevel(Level level)
    {
        // A null level falls back to VERBOSE, so the level field is never null when isLoggable
        // reads it.
        Logger.level = level == null ? DEFAULT_LEVEL : level;
    }

    /**
     * Verbose log action with full control of the LogEvent.
     *
     * @param event
     *            The LogEvent to be logged
     */
    public static synchronized void verbose(LogEvent event)
    {
        if (event != null)
        {
            // This overwrites any level the caller already set on a hand-built event.
            event.setLevel(Level.VERBOSE);
            dispatch(event);
        }
    }

    /**
     * Verbose log action with a simple message string that is provided directly in the entry's message.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message.
     */
    public static synchronized void verboseMessage(String tag, String message)
    {
        verboseDetailed(tag, "", "", message);
    }

    /**
     * Verbose log action providing the optional class name as additional parameter. If not provided the
     * event will be produced with empty class name.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     * @param className
     *            The className from where the event was sent
     * @param prefix
     *            The message prefix
     */
    public static synchronized void verboseDetailed(String tag, String prefix, String className, String message)
    {
        // The prefix is joined with ": ", so prefix "Init" and message "done" give "Init: done". A
        // null or empty prefix leaves the message unchanged.
        message = (prefix == null || prefix.equals("")) ? message : (prefix + ": " + message);
        // Type 1 is used by the verbose, warning, debug and info helpers; the error paths use type
        // 4.
        verbose(newEvent(1, tag, className, message));
    }

    /**
     * Logs the event with {@link Level#WARNING} as level.
     *
     * @param event
     *            The log event.
     */
    public static synchronized void warning(LogEvent event)
    {
        if (event != null)
        {
            event.setLevel(Level.WARNING);
            dispatch(event);
        }
    }

    /**
     * Warning log action with a simple message string that is provided directly in the entry's message.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message.
     */
    public static synchronized void warningMessage(String tag, String message)
    {
        warningDetailed(tag, "", "", message);
    }

    /**
     * Warning log action providing the optional class name as additional parameter. If not provided the
     * event class name will be empty.
     *
     * @param tag
     *            The log event tag.
     * @param message
     *            The message string that is provided directly in the entry's message.
     * @param className
     *            The className from where the event was sent
     * @param prefix
     *            The message prefix.
     */
    public static synchronized void warningDetailed(String tag, String prefix, String className, String message)
    {
        message = (prefix == null || prefix.equals("")) ? message : (prefix + ": " + message);
        warning(newEvent(1, tag, className, message));
    }

    /**
     * Logs the event with {@link Level#DEBUG} as level.
     *
     * @param event
     *            The log event
     */
    public static synchronized void debug(LogEvent event)
    {
        if (event != null)
        {
            event.setLevel(Level.DEBUG);
            dispatch(event);
        }
    }

    /**
     * Debug log action with a simple message string that is provided directly in the entry's message.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message.
     */
    public static synchronized void debugMessage(String tag, String message)
    {
        debugDetailed(tag, "", "", message);
    }

    /**
     * Debug log action providing the optional class name as additional parameter. If not provided the
     * event will be produced with empty class name.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     * @param className
     *            The className from where the event was sent
     * @param prefix
     *            The message prefix.
     */
    public static synchronized void debugDetailed(String tag, String prefix, String className, String message)
    {
        message = (prefix == null || prefix.equals("")) ? message : (prefix + ": " + message);
        debug(newEvent(1, tag, className, message));
    }

    /**
     * Logs the event with {@link Level#INFO} as level.
     *
     * @param event
     *            The log event
     */
    public static synchronized void info(LogEvent event)
    {
        if (event != null)
        {
            event.setLevel(Level.INFO);
            dispatch(event);
        }
    }

    /**
     * Info log action with a simple message string that is provided directly in the entry's message.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message.
     */
    public static synchronized void infoMessage(String tag, String message)
    {
        infoDetailed(tag, "", "", message);
    }

    /**
     * Info log action providing the optional class name as additional parameter. If not provided the
     * event will be produced with empty class name.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     * @param className
     *            The className from where the event was sent
     * @param prefix
     *            The message prefix.
     */
    public static synchronized void infoDetailed(String tag, String prefix, String className, String message)
    {
        message = (prefix == null || prefix.equals("")) ? message : (prefix + ": " + message);
        info(newEvent(1, tag, className, message));
    }

    /**
     * Logs the event with {@link Level#ERROR} as level.
     *
     * @param event
     *            The log event.
     */
    public static synchronized void error(LogEvent event)
    {
        if (event != null)
        {
            event.setLevel(Level.ERROR);
            dispatch(event);
        }
    }

    /**
     * Error log action with a simple message string that is provided directly in the entry's message.
     * The tag is also used as class name.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     */
    public static synchronized void errorMessage(String tag, String message)
    {
        // Unlike the other *Message helpers, this one passes the tag as the class name.
        errorDetailed(tag, "", tag, "", "", message);
    }

    /**
     * Error log action providing the optional class name as additional parameter. If not provided the
     * event will be produced with empty class name.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     * @param className
     *            The className from where the event was sent
     * @param llspromptpayload
     *            Additional information about the log event. CLIO KEY
     * @param llspromptlevel
     *            Additional information about the log event. CLIO KEY
     * @param prefix
     *            The message prefix.
     */
    public static synchronized void errorDetailed(String tag, String prefix, String className, String llspromptpayload,
            String llspromptlevel, String message)
    {
        message = (prefix == null || prefix.equals("")) ? message : (prefix + ": " + message);
        // setPromptInfo runs before error(), so the prompt values are set before dispatch happens.
        error(newEvent(4, tag, className, message).setPromptInfo(llspromptpayload, llspromptlevel));
    }

    /**
     * Keeps the first 23 characters, so a 30-character tag is cut to 23. A null tag throws.
     * Nothing in this class calls it.
     */
    private static String truncateTag(String tag)
    {
        return tag.substring(0, Math.min(tag.length(), 23));
    }

    private static String currentTimestamp()
    {
        // The time comes from TimeProvider rather than the system clock, so tests can control it.
        Date date = new Date(TimeProvider.getInstance().getCurrentTimeMillis());
        return DATE_FORMAT.format(date);
    }

    private static boolean isLoggable(String tag, Level level)
    {
        // The tag argument is not used, so filtering depends on level alone.
        return level.ordinal() <= getLevel().ordinal();
    }

    /**
     * This function creating a new event with the logger parametrized information. The event will have a
     * level associated according to the method used to send it to the logger.
     * <p/>
     * The event should not be saved for later dispatch. They can be reused via the eventPool.
     *
     * @param type
     *            The event type value
     * @param tag
     *            The tag to be set so the event can be identified
     * @param className
     *            The event's class name
     * @param message
     *            The event's message
     * @return The newly created LogEvent from the eventPool
     */
    public static LogEvent newEvent(int type, String tag, String className, String message)
    {
        // The event is taken from the pool and may be a recycled instance. Every field that this
        // chain does not set must already have been cleared by reset().
        return eventPool.acquire().setType(type).setTag(tag).setClassName(className).setMessage(message);
    }

    private static void dispatch(LogEvent event)
    {
        if (event == null)
            return;
        // An event below the threshold is neither recycled nor returned to the pool, so filtering
        // drops it from reuse.
        if (isLoggable(event.getTag(), event.getLevel()))
        {
            // The environment fields are stamped at dispatch time, so setter changes made after
            // newEvent still apply.
            event.setTimestamp(currentTimestamp()).setDeviceType(deviceType).setProductType(productType)
                    .setOsType(osType).setOsVersion(osVersion);
            for (LogSink sink : sinks)
            {
                sink.write(event);
            }
            // After this call the event belongs to the pool again, so sinks must not keep a
            // reference to it once write returns.
            event.recycle();
        }
    }

    /**
     * This function sends the event to all registered Log Sinks in synchronous mode.
     *
     * @param event
     *            The log event
     */
    private static void dispatchSync(LogEvent event)
    {
        if (event == null)
            return;
        if (isLoggable(event.getTag(), event.getLevel()))
        {
            event.setTimestamp(currentTimestamp()).setDeviceType(deviceType).setProductType(productType)
                    .setOsType(osType).setOsVersion(osVersion);
            for (LogSink sink : sinks)
            {
                // Because exceptions use writeSync, sinks write them on the caller's thread before
                // the exception travels further.
                sink.writeSync(event);
            }
            event.recycle();
        }
    }

    /**
     * Log exception action. Has additional parameters about the thrown exception.
     *
     * @param tag
     *            The log event tag
     * @param message
     *            The message string that is provided directly in the entry's message
     * @param className
     *            The className from where the event was sent
     * @param exception
     *            The thrown unhandled exception
     */
    public static synchronized void logException(String tag, String message, String className, Exception exception)
    {
        // The stack trace goes to stderr even when the level filter would drop the event. A null
        // exception throws here, before any sink sees the event.
        exception.printStackTrace();

        // The level is set explicitly because dispatchSync, unlike error(), does not set it.
        dispatchSync(newEvent(4, tag, className, message).setLevel(Level.ERROR).setDeviceType(deviceType)
                .setException(exception));
    }

    /**
     * Once the structure is not needed anymore. it should be recycled so it can be reused in the pool.
     * <p>
     * Ex: Logger.recycle(event)
     *
     * @param event
     *            The event to be recycled
     */
    public static void recycle(LogEvent event)
    {
        // reset must come before release, so that an event handed out by acquire never carries
        // stale fields.
        event.reset();
        eventPool.release(event);
    }

    /**
     * Marks an exception as deliberately ignored.
     *
     * @param exception
     *            The corresponding exception
     */
    public static synchronized void ignoreException(Exception exception)
    {

    }
}
