/*
 * Static forwarders with Kotlin Sequence, List and Function1 signatures: each method passes its
 * arguments unchanged to the same-named static method on the superclass h, or on f for a, and
 * returns that result.
 */
package s9;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class c extends h {
    public static <T> Sequence<T> a(Iterator<? extends T> iterator) {
        return f.a(iterator);
    }

    public static <T> Iterable<T> c(Sequence<? extends T> source) {
        return h.c(source);
    }

    public static <T, R> Sequence<R> d(Sequence<? extends T> source, Function1<? super T, ? extends R> transform) {
        return h.d(source, transform);
    }

    public static <T> List<T> f(Sequence<? extends T> source) {
        return h.f(source);
    }
}
