/*
 * Kotlin's seeded generator wrapped so it can be passed wherever a kotlin.random.Random is
 * expected, as in NumericsBase.applyRangeImpl.
 */
package sequence;

import kotlin.random.Random;
import kotlin.random.RandomKt;

/**
 * A seedable source of random values: the same seed gives the same values.
 */
public class Sequence extends Random {
    private final Random source;

    public Sequence(long seed) {
        this.source = RandomKt.Random(seed);
    }

    @Override
    public int nextBits(int bitCount) {
        return source.nextBits(bitCount);
    }
}
