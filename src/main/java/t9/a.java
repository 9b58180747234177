/*
 * A single static forwarder: d passes its char to c.d in this package and returns that int.
 */
package t9;

public final class a extends c {
    public static int d(char ch) {
        return c.d(ch);
    }
}
