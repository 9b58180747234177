/*
 * Strips the common leading indent from a multi-line string and drops a blank first and last line.
 */
package t9;

import kotlin.text.StringsKt;

public class i {
    public static String e(String text) {
        return StringsKt.trimIndent(text);
    }
}
