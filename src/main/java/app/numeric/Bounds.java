/*
 * An immutable triple of first, last and step in public fields; nothing checks that the values
 * make a non-empty progression.
 */
package app.numeric;

/**
 * An arithmetic progression from first to last by step.
 */
public class Bounds {
    public final int first;
    public final int last;
    public final int step;

    public Bounds(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
