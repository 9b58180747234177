/*
 * Checks three ways a CPM ceiling reaches the banner: setBannerCPMCeil logs it at once as an extra
 * on the view; a ceiling given after an impression shows in the next load's analytics; and new
 * units sent with a ceiling change the view's ad unit id before the ceiling is applied to it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.BannerHost;

@RunWith(RobolectricTestRunner.class)
public class CpmCeilingTest {
    @Test
    public void ceilingsReachTheBannerViewAtOnceOrOnceItsUnitsViewExists() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        dart.call("setBannerCPMCeil", "adUnit", "BANNER_HOME", "cpmCeil", "0.5");
        assertTrue(DartSide.logs("MAX").contains("banner-unit: extra mCv4b=0.5"));

        dart.call("newCPMCeilAfterBannerImpression", "cpmCeil", "0.7");
        // Type 1 is the banner's mediationAdType in UNITS, so this reloads the banner.
        dart.call("retryAdLoadForPlacementType", "mediationPlacementType", 1, "psPlacementType", 0);
        // The expected event holds 0.5, then the 0.7 given after the impression, then 0.5 again,
        // each written with six decimals.
        assertTrue(DartSide.analytics().stream().anyMatch(event -> event.contains("|load|") && event.contains("|AppLovin@0.500000,0.700000,0.500000|")));

        dart.call("updatedBannerUnitWithCPMCeil", "adUnits", "[" + DartSide.unit(1, "BANNER_HOME", 1, "banner-unit-2", 0) + "]", "cpmCeil", "0.9");
        assertEquals("banner-unit-2", BannerHost.getBannerView().getAdUnitId());
        assertTrue(DartSide.logs("MAX").contains("banner-unit-2: extra mCv4b=0.9"));
    }
}
