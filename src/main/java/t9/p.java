/*
 * Prefix, suffix, equality, blankness and replace-all tests on strings, with an optional
 * case-insensitive mode.
 */
package t9;

import kotlin.text.StringsKt;

/**
 * Same default-argument convention as q: bit 1 << i of mask gives argument i after the first its
 * default (ignoreCase false).
 */
public class p {
    public static boolean k(String text, String prefix, boolean ignoreCase, int mask, Object object) {
        // With mask 2, ignoreCase true still compares case by case, so "Banner" does not start
        // with "BAN".
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean l(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    public static boolean m(CharSequence sequence) {
        return StringsKt.isBlank(sequence);
    }

    public static String p(String text, String target, String replacement, boolean ignoreCase, int mask, Object object) {
        // ignoreCase is the third argument after text here, index 2, so its bit is 4 and not 2.
        return StringsKt.replace(text, target, replacement, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean r(String text, String suffix, boolean ignoreCase, int mask, Object object) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }
}
