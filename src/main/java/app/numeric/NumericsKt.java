/*
 * Static facade that forwards each min, max, clamp, range and sequence call unchanged to the
 * matching NumericsBase implementation, adding no logic of its own.
 */
package app.numeric;

import sequence.Sequence;

public final class NumericsKt extends NumericsBase {

    public static int minInt(int a, int b) {
        return NumericsBase.minIntImpl(a, b);
    }

    public static long minLong(long a, long b) {
        return NumericsBase.minLongImpl(a, b);
    }

    public static int maxInt(int a, int b) {
        return NumericsBase.maxIntImpl(a, b);
    }

    public static long maxLong(long a, long b) {
        return NumericsBase.maxLongImpl(a, b);
    }

    public static int clampInt(int x, int min, int max) {
        return NumericsBase.clampIntImpl(x, min, max);
    }

    /**
     * createRange returns Bounds while createSequence returns Range, and applyRange takes a Range,
     * as NumericsBase declares them.
     */
    public static Bounds createRange(int a, int b) {
        return NumericsBase.createRangeImpl(a, b);
    }

    public static int applyRange(Range range, Sequence sequence) {
        return NumericsBase.applyRangeImpl(range, sequence);
    }

    public static Range createSequence(int a, int b) {
        return NumericsBase.createSequenceImpl(a, b);
    }
}
