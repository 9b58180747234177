/*
 * Checks that the first unitsComputed after configLoaded builds every unit, loads each one once,
 * gives the banner view its unit id and reports the level interstitial's load to Dart, and that a
 * later unitsComputed logs nothing more to MAX.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.BannerHost;

@RunWith(RobolectricTestRunner.class)
public class UnitsComputedTest {
    // No consent is given: the loaded Dart config alone lets the units reset.
    @Test
    public void unitsComputedAfterConfigBuildsAndLoadsEveryUnitOnce() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        List<String> max = DartSide.logs("MAX");
        assertEquals(1, DartSide.count(max, "load inter-unit"));
        // An exact "load " is the empty-id INTERSTITIAL_BONUS unit.
        assertEquals(1, DartSide.count(max, "load "));
        assertEquals(1, DartSide.count(max, "load banner-unit"));
        assertEquals("banner-unit", BannerHost.getBannerView().getAdUnitId());
        assertTrue(dart.sentToDart().stream().anyMatch(json -> json.contains("\"action\":\"adLoaded\"") && json.contains("INTERSTITIAL_LEVEL")));

        dart.call("unitsComputed", "adUnits", "[" + DartSide.unit(4, "INTERSTITIAL_OTHER", 2, "other-unit", 1) + "]");
        // max was collected before the second call, so equal sizes mean no MAX line was added
        // after it.
        assertEquals(max.size(), DartSide.logs("MAX").size());
    }
}
