/*
 * Wraps an iterator as a Kotlin sequence, so lazy sequence operations can run over it.
 */
package s9;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class f {
    /**
     * The sequence can be iterated only once; a second iterator() throws IllegalStateException.
     */
    public static <T> Sequence<T> a(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence(iterator);
    }
}
