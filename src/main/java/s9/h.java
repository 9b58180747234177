/*
 * Bridges Kotlin sequences and Java: a view of a sequence as an Iterable, a lazy mapping, and
 * collecting into a List.
 */
package s9;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class h {
    public static <T> Iterable<T> c(Sequence<? extends T> source) {
        return SequencesKt.asIterable(source);
    }

    public static <T, R> Sequence<R> d(Sequence<? extends T> source, Function1<? super T, ? extends R> transform) {
        // Lazy: transform runs only while the result is iterated, once for each element in each
        // pass.
        return SequencesKt.map(source, transform);
    }

    public static <T> List<T> f(Sequence<? extends T> source) {
        return SequencesKt.toList(source);
    }
}
