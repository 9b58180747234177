package s9;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

public class f {
    /**
     * The sequence can be iterated only once; a second iterator() throws IllegalStateException.
     */
    public static <T> b<T> a(Iterator<? extends T> iterator) {
        return SequencesKt.<T>asSequence(iterator)::iterator;
    }
}
