package s9;

import java.util.Iterator;
import java.util.List;

import m9.l;

/**
 * Forwards each call unchanged to h, and a to f, so results match those methods exactly.
 */
public final class c extends h {
    public static <T> b<T> a(Iterator<? extends T> iterator) {
        return f.a(iterator);
    }

    public static <T> Iterable<T> c(b<? extends T> source) {
        return h.c(source);
    }

    public static <T, R> b<R> d(b<? extends T> source, l<? super T, ? extends R> transform) {
        return h.d(source, transform);
    }

    public static <T> List<T> f(b<? extends T> source) {
        return h.f(source);
    }
}
