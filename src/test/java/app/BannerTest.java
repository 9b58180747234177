package app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.BannerHost;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private static String lastMaxLog() {
        List<String> max = DartSide.logs("MAX");
        return max.get(max.size() - 1);
    }

    @Test
    public void bannerShowsAndHidesWithItsAutoRefresh() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        assertEquals(true, dart.call("isPlacementAvailable", "placementName", "BANNER_HOME"));
        MaxAdView view = BannerHost.getBannerView();
        assertEquals(View.GONE, view.getVisibility());

        assertEquals(true, dart.call("showPlacement", "placementName", "BANNER_HOME", "screen", "home", "puzzleInfo", ""));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("banner-unit: auto refresh started", lastMaxLog());

        assertEquals(true, dart.call("hidePlacement", "placementName", "BANNER_HOME", "screen", "level", "puzzleInfo", ""));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("banner-unit: auto refresh stopped", lastMaxLog());
        assertEquals(false, dart.call("hidePlacement", "placementName", "INTERSTITIAL_LEVEL", "screen", "level", "puzzleInfo", ""));
    }
}
