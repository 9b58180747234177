/*
 * Static forwarders over CharSequence and String: each method hands its arguments, unchanged and
 * in order, to the same-named static method on q, p, o, i or h and returns the result, so g adds
 * no logic of its own. The trailing int mask and Object parameters are passed through untouched,
 * and callers must supply them because g declares no overloads without them.
 */
package t9;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class g extends s {
    public static int C(CharSequence sequence, char ch, int index, boolean flag, int mask, Object object) {
        return q.C(sequence, ch, index, flag, mask, object);
    }

    public static int D(CharSequence sequence, String str, int index, boolean flag, int mask, Object object) {
        return q.D(sequence, str, index, flag, mask, object);
    }

    public static int I(CharSequence sequence, String str, int index, boolean flag, int mask, Object object) {
        return q.I(sequence, str, index, flag, mask, object);
    }

    /**
     * Returns a raw List, so the elements come back untyped and callers must cast them.
     */
    public static List S(CharSequence sequence, String[] delimiters, boolean flag, int value, int mask, Object object) {
        return q.S(sequence, delimiters, flag, value, mask, object);
    }

    public static String Y(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        return q.Y(text, ch, missingDelimiterValue, mask, object);
    }

    public static String Z(String text, String delimiter, String missingDelimiterValue, int mask, Object object) {
        return q.Z(text, delimiter, missingDelimiterValue, mask, object);
    }

    /**
     * Declares IOException, which Appendable's append methods can throw; anything h.a throws
     * propagates unchanged.
     */
    public static <T> void a(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        h.a(appendable, element, transform);
    }

    public static String b0(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        return q.b0(text, ch, missingDelimiterValue, mask, object);
    }

    /**
     * Also declares IOException, so callers must catch or declare it even though the argument is a
     * plain String.
     */
    public static String e(String text) throws IOException {
        return i.e(text);
    }

    public static String e0(String text, char ch, String missingDelimiterValue, int mask, Object object) {
        return q.e0(text, ch, missingDelimiterValue, mask, object);
    }

    /**
     * The return is a boxed Integer, so a caller that unboxes it to int gets NullPointerException
     * if o.f returns null.
     */
    public static Integer f(String text) {
        return o.f(text);
    }

    public static String f0(String text, String delimiter, String missingDelimiterValue, int mask, Object object) {
        return q.f0(text, delimiter, missingDelimiterValue, mask, object);
    }

    public static CharSequence g0(CharSequence sequence) {
        return q.g0(sequence);
    }

    /**
     * The same applies to this boxed Long: unboxing a null result throws NullPointerException.
     */
    public static Long h(String text) {
        return o.h(text);
    }

    public static boolean k(String text, String str, boolean flag, int mask, Object object) {
        return p.k(text, str, flag, mask, object);
    }

    public static boolean l(String text, String other, boolean flag) {
        return p.l(text, other, flag);
    }

    public static boolean m(CharSequence sequence) {
        return p.m(sequence);
    }

    public static String p(String text, String target, String replacement, boolean flag, int mask, Object object) {
        return p.p(text, target, replacement, flag, mask, object);
    }

    public static boolean r(String text, String suffix, boolean ignoreCase, int mask, Object object) {
        return p.r(text, suffix, ignoreCase, mask, object);
    }

    public static boolean u(CharSequence sequence, CharSequence other, boolean flag, int mask, Object object) {
        return q.u(sequence, other, flag, mask, object);
    }
}
