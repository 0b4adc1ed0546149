/*
 * Non-instantiable class with a private constructor and no members.
 */
package app.ads.util;

public final class Utils {
    private Utils() {
    }
}
