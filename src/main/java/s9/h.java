package s9;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import m9.l;

public class h {
    public static <T> Iterable<T> c(b<? extends T> source) {
        return SequencesKt.asIterable(sequence(source));
    }

    public static <T, R> b<R> d(b<? extends T> source, l<? super T, ? extends R> transform) {
        return SequencesKt.<T, R>map(sequence(source), transform::invoke)::iterator;
    }

    public static <T> List<T> f(b<? extends T> source) {
        return SequencesKt.toList(sequence(source));
    }

    @SuppressWarnings("unchecked")
    private static <T> Sequence<T> sequence(b<? extends T> source) {
        return () -> (Iterator<T>) source.iterator();
    }
}
