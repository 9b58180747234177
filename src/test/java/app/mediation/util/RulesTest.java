/*
 * Runs under the sw600dp qualifier, with two ConfigStore settings made before the activity starts.
 * It then checks the tablet banner bid size, that a shown interstitial is not reloaded, and that
 * showing the banner twice leaves one container under the root layout.
 */
package app.mediation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.BannerHost;
import app.DartSide;
import app.mediation.stats.AdStats;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class RulesTest {
    // A tablet bids on the 728x90 banner slot; a render rate other than 0 stops the reload after an
    // interstitial is hidden; with the banner container on, one container holds the banner.
    @Test
    public void tabletBannerSizeAndRenderRateStoppingTheReload() {
        // Both settings are made before DartSide starts the activity.
        ConfigStore.settings.setProperty("psciRenderRateInterstitials", "1");
        ConfigStore.settings.setProperty("useBannerContainer", "true");
        DartSide dart = new DartSide();
        // aapsev_bn is 2, the same value as bannerVariant 2 on the next line.
        dart.controller.get().getSharedPreferences("runtime_data", Context.MODE_PRIVATE).edit().putString("aapsev_bn", "2").commit();
        dart.call("sessionData", "sessionId", "s", "token", "t", "bannerVariant", 2, "interstitialVariant", 2, "rewardedVariant", 2);
        dart.computeUnits(DartSide.UNITS);
        // Under sw600dp the banner bid is 728x90 on the tablet slot, not 320x50.
        assertTrue(DartSide.logs("APS").contains("bid request 728x90 YOUR_APS_TABLET_BANNER_SLOT_ID"));

        assertEquals(true, dart.call("showPlacement", "placementName", "INTERSTITIAL_LEVEL", "screen", "level_end", "puzzleInfo", ""));
        assertTrue(DartSide.logs("MAX").contains("inter-unit: shown at INTERSTITIAL_LEVEL"));
        // inter-unit has only its load from units, with no reload after the show.
        assertEquals(1, DartSide.count(DartSide.logs("MAX"), "load inter-unit"));

        dart.call("showPlacement", "placementName", "BANNER_HOME", "screen", "home", "puzzleInfo", "");
        // A second show on another screen must not add a second container.
        dart.call("showPlacement", "placementName", "BANNER_HOME", "screen", "shop", "puzzleInfo", "");
        ViewGroup container = (ViewGroup) BannerHost.getBannerView().getParent();
        ViewGroup root = AdStats.getRootLayout();
        assertEquals(root, container.getParent());
        // Exactly one RelativeLayout among the root's children means the second show reused the
        // container.
        assertEquals(1, IntStream.range(0, root.getChildCount()).filter(i -> root.getChildAt(i) instanceof RelativeLayout).count());
    }
}
