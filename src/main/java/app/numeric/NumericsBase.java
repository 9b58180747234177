/*
 * Static integer helpers over Kotlin's ranges library: min and max, clamping, descending and
 * half-open ranges turned into Bounds and Range, and a random pick from a Range driven by a
 * seedable Sequence.
 */
package app.numeric;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import sequence.Sequence;

public class NumericsBase {
    protected static int minIntImpl(int a, int b) {
        // coerceAtMost(a, b) gives the smaller of the two: 7 and 3 give 3.
        return RangesKt.coerceAtMost(a, b);
    }

    protected static long minLongImpl(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    protected static int maxIntImpl(int a, int b) {
        // coerceAtLeast gives the larger: 7 and 3 give 7.
        return RangesKt.coerceAtLeast(a, b);
    }

    protected static long maxLongImpl(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    /**
     * Throws IllegalArgumentException when min is greater than max.
     */
    protected static int clampIntImpl(int x, int min, int max) {
        return RangesKt.coerceIn(x, min, max);
    }

    // a down to b, step -1; empty when b is above a.
    protected static Bounds createRangeImpl(int a, int b) {
        IntProgression progression = RangesKt.downTo(a, b);
        // 5 down to 2 gives first 5, last 2, step -1; 2 down to 5 gives first 2, last 5, step -1,
        // which is empty.
        return new Bounds(progression.getFirst(), progression.getLast(), progression.getStep());
    }

    // a up to b exclusive; empty when b is Integer.MIN_VALUE.
    protected static Range createSequenceImpl(int a, int b) {
        IntRange range = RangesKt.until(a, b);
        // until(0, 3) gives first 0 and last 2; until(a, Integer.MIN_VALUE) gives Kotlin's empty
        // range, first 1 and last 0.
        return new Range(range.getFirst(), range.getLast());
    }

    /**
     * Throws NoSuchElementException when the range is empty.
     */
    protected static int applyRangeImpl(Range range, Sequence sequence) {
        // An IntRange is rebuilt from first and last with both ends inclusive, so Range(0, 2)
        // picks 0, 1 or 2.
        return RangesKt.random(new IntRange(range.first, range.last), sequence);
    }
}
