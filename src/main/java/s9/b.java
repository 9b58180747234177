package s9;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of values.
 */
public interface b<T> {
    Iterator<T> iterator();
}
