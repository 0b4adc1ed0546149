/* STAND-IN for the third-party video analytics library (not served anywhere); keeps what it is given, sends nothing. */
// Stand-in for the third-party video analytics library that AnalyticsReporter calls under its
// short names (not served by any registry). A plain stand-in: it keeps what it is given and sends
// nothing anywhere. This class holds the library's log level.
package e.f.a.a;

public class g_2 {
    public enum b {
        VERBOSE, DEBUG, NOTICE, WARNING, ERROR, SILENT
    }

    private static b level = b.ERROR;

    public static void o(b logLevel) {
        level = logLevel;
    }

    public static b level() {
        return level;
    }
}
