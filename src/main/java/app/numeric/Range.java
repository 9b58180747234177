/*
 * A Bounds whose step is 1, used by NumericsBase for half-open ranges and random picks.
 */
package app.numeric;

/**
 * A Bounds of step 1; empty when last is below first.
 */
public class Range extends Bounds {
    public Range(int first, int last) {
        super(first, last, 1);
    }
}
