/*
 * Appends one element to an Appendable, as when joining items, taking its text from transform,
 * from its type, or from toString.
 */
package t9;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public class h {
    /**
     * Appends the transformed element when a transform is given; otherwise a CharSequence or Char
     * as it is, and anything else as its toString().
     */
    public static <T> void a(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        if (transform != null) {
            appendable.append(transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element also takes this branch, and by Appendable's contract append(null)
            // writes the four characters "null".
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append((Character) element);
        } else {
            appendable.append(element.toString());
        }
    }
}
