/*
 * Parses decimal integers and gives null instead of throwing for bad or out-of-range text, so
 * "12x" gives null.
 */
package t9;

import kotlin.text.StringsKt;

public class o {
    public static Integer f(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long h(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
