/*
 * Turns one decimal digit character into its value, so '7' gives 7.
 */
package t9;

import kotlin.text.CharsKt;

public class c {
    /**
     * The decimal digit value of ch; a char that is not a digit throws IllegalArgumentException.
     */
    public static int d(char ch) {
        return CharsKt.digitToInt(ch);
    }
}
