/*
 * Drives the home banner through Dart calls on the one view BannerHost keeps. After units are
 * computed the view starts GONE; showPlacement makes it VISIBLE and logs its auto refresh
 * starting, and hidePlacement hides it and logs the refresh stopping.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.BannerHost;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannerShowsAndHidesWithItsAutoRefresh() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        assertEquals(true, dart.call("isPlacementAvailable", "placementName", "BANNER_HOME"));
        MaxAdView view = BannerHost.getBannerView();
        assertEquals(View.GONE, view.getVisibility());

        assertEquals(true, dart.call("showPlacement", "placementName", "BANNER_HOME", "screen", "home", "puzzleInfo", ""));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("banner-unit: auto refresh started", DartSide.lastLog("MAX"));

        // The hide names a different screen than the show and still answers true.
        assertEquals(true, dart.call("hidePlacement", "placementName", "BANNER_HOME", "screen", "level", "puzzleInfo", ""));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("banner-unit: auto refresh stopped", DartSide.lastLog("MAX"));
        // hidePlacement answers false for an interstitial placement, even one that exists in
        // UNITS.
        assertEquals(false, dart.call("hidePlacement", "placementName", "INTERSTITIAL_LEVEL", "screen", "level", "puzzleInfo", ""));
    }
}
