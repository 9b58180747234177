/*
 * Opens the mediation debugger, then follows a shown banner through the activity lifecycle. Pause
 * stops its auto refresh and resume starts it again; stop writes a banner_init analytics event,
 * and destroy destroys the banner.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebuggerAndLifecycleTest {
    @Test
    public void debuggerOpensAndLifecycleDrivesTheShownBanner() {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("showMediationDebugger"));
        assertTrue(DartSide.logs("MAX").contains("mediation debugger shown"));

        dart.computeUnits(DartSide.UNITS);
        dart.call("showPlacement", "placementName", "BANNER_HOME", "screen", "home", "puzzleInfo", "");
        dart.controller.pause();
        assertEquals("banner-unit: auto refresh stopped", DartSide.lastLog("MAX"));
        dart.controller.resume();
        assertEquals("banner-unit: auto refresh started", DartSide.lastLog("MAX"));
        // Reads the log directly rather than through analytics(), which would flush, to show that
        // nothing was logged before the stop.
        assertTrue(DartSide.logs("Analytics").isEmpty());
        dart.controller.pause().stop();
        // With no flush from the test, the stop alone made the event reach the log.
        assertTrue(DartSide.logs("Analytics").contains("ad_tracking_max|banner_init|max||||||"));
        dart.controller.destroy();
        assertEquals("banner-unit: destroyed", DartSide.lastLog("MAX"));
    }
}
