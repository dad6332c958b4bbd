/*
 * Holds a shared UTF-8 Charset constant, resolved once when the class loads.
 */
package app.common.charset;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
