/*
 * Times the retries of the empty-id interstitial by counting its exact "load " line. There is one
 * load at units and one more at 2 seconds, then none over the next 3 seconds and a third at 6
 * seconds, so the wait doubled from 2 to 4 seconds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryTest {
    private static long loads(String line) {
        return DartSide.count(DartSide.logs("MAX"), line);
    }

    @Test
    public void failedLoadRetriesAfterDoublingBackoffAndOnDartsRetry() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        assertEquals(1, loads("load "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, loads("load "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, loads("load "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, loads("load "));

        // A retry for type 2 with psPlacementType 2 reloads it at once, without waiting for the
        // backoff.
        assertEquals(true, dart.call("retryAdLoadForPlacementType", "mediationPlacementType", 2, "psPlacementType", 2));
        assertEquals(4, loads("load "));
        assertEquals(true, dart.call("retryAdLoadForPlacementType", "mediationPlacementType", 1, "psPlacementType", 0));
        // The banner retry gives banner-unit its second load, after the one made at units.
        assertEquals(2, loads("load banner-unit"));
    }
}
