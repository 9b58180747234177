package m9;

/**
 * A function of one argument.
 */
public interface l<P, R> {
    R invoke(P p);
}
