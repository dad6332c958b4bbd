/*
 * Null check that throws NullPointerException with the given message and otherwise returns its
 * argument.
 */
package app.http.util;

public class Utils {

    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }
}
