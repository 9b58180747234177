/*
 * Computes a single banner unit whose adUnitId is empty, then checks that BANNER_HOME reports
 * unavailable and that a load_fail event was tracked under its p-BANNER_HOME name.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerLoadFailureTest {
    @Test
    public void failedBannerLoadIsTrackedAndNotAvailable() {
        DartSide dart = new DartSide();
        dart.computeUnits("[" + DartSide.unit(1, "BANNER_HOME", 1, "", 0) + "]");
        assertEquals(false, dart.call("isPlacementAvailable", "placementName", "BANNER_HOME"));
        // analytics() flushes MediationPlugin first, so an event that is still buffered is in the
        // log before the match.
        assertTrue(DartSide.analytics().stream().anyMatch(event -> event.startsWith("ad_tracking_max|p-BANNER_HOME|load_fail|")));
    }
}
