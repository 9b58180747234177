/*
 * Kotlin string search and slicing called with the default-argument mask: indexOf and lastIndexOf
 * for a char or a string, split, substringAfter, substringAfterLast, substringBefore, trim and
 * contains. Each method rebuilds the effective arguments from mask before it calls the library, so
 * the values passed for masked arguments are ignored.
 */
package t9;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's default-argument convention: counting the arguments after the first from 0, bit 1 << i
 * of mask gives argument i its default (index 0 or the last index, ignoreCase false, limit 0, the
 * text itself when the delimiter is missing). The trailing Object is unused.
 */
public class q {
    public static int C(CharSequence sequence, char ch, int index, boolean ignoreCase, int mask, Object object) {
        // Bit 2 resets the start index to 0 and bit 4 forces a case-sensitive search; mask 6 with
        // index 5 searches "a.b" for '.' from 0 and returns 1.
        return StringsKt.indexOf(sequence, ch, (mask & 2) != 0 ? 0 : index, (mask & 4) == 0 && ignoreCase);
    }

    public static int D(CharSequence sequence, String str, int index, boolean ignoreCase, int mask, Object object) {
        return StringsKt.indexOf(sequence, str, (mask & 2) != 0 ? 0 : index, (mask & 4) == 0 && ignoreCase);
    }

    public static int I(CharSequence sequence, String str, int index, boolean ignoreCase, int mask, Object object) {
        // Bit 2 starts the backward search at the last index, so with mask 2 "a.b.c" searched for
        // "." returns 3.
        return StringsKt.lastIndexOf(sequence, str, (mask & 2) != 0 ? StringsKt.getLastIndex(sequence) : index, (mask & 4) == 0 && ignoreCase);
    }

    public static List<String> S(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object object) {
        // Bit 4 restores limit 0, which means no limit, so with mask 4 "a:b:c" split on ":" gives
        // [a, b, c] whatever limit was passed.
        return StringsKt.split(sequence, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static String Y(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        // With bit 2 set, a missing delimiter returns the whole text: "abc" after '.' gives "abc",
        // while "a.b.c" after '.' gives "b.c".
        return StringsKt.substringAfter(text, ch, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String Z(String text, String delimiter, String missingDelimiterValue, int mask, Object object) {
        return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String b0(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        // Splits at the last occurrence, so "a.b.c" with '.' gives "c".
        return StringsKt.substringAfterLast(text, ch, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String e0(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        // Splits at the first occurrence, so "a.b.c" with '.' gives "a".
        return StringsKt.substringBefore(text, ch, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static String f0(String text, String delimiter, String missingDelimiterValue, int mask, Object object) {
        return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missingDelimiterValue);
    }

    public static CharSequence g0(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    public static boolean u(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object object) {
        return StringsKt.contains(sequence, other, (mask & 2) == 0 && ignoreCase);
    }
}
