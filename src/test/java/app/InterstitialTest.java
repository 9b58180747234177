/*
 * Follows the level interstitial through availability, show and hide, and the reload that follows
 * the hide. It then loads by placement names, shows the first available placement of a list, and
 * checks that unknown placements are rejected and that a click from the SDK listener reaches Dart.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mediation.core.AdListenerBase;
import app.mediation.max.MaxInterstitialManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void interstitialIsLoadedShownHiddenAndReloaded() {
        DartSide dart = new DartSide();
        dart.computeUnits(DartSide.UNITS);
        assertEquals(true, dart.call("isPlacementAvailable", "placementName", "INTERSTITIAL_LEVEL"));
        assertEquals(true, dart.call("isAnyPlacementAvailable", "colonSeparatedPlacementNames", "INTERSTITIAL_BONUS:INTERSTITIAL_LEVEL"));

        assertEquals(true, dart.call("showPlacement", "placementName", "INTERSTITIAL_LEVEL", "screen", "level_end", "puzzleInfo", "3"));
        List<String> max = DartSide.logs("MAX");
        assertTrue(max.contains("inter-unit: shown at INTERSTITIAL_LEVEL"));
        // Two loads of inter-unit: the one made when units were computed and the reload after the
        // hide.
        assertEquals(2, DartSide.count(max, "load inter-unit"));
        // The regex cuts each JSON message down to the value of its action.
        List<String> actions = dart.sentToDart().stream().map(json -> json.replaceAll(".*\"action\":\"(\\w+)\".*", "$1")).collect(Collectors.toList());
        // Only messages from the first adDisplayed onward are checked, because earlier ones come
        // from the loads made at units.
        assertEquals(List.of("adDisplayed", "adHidden", "adLoaded"), actions.subList(actions.indexOf("adDisplayed"), actions.size()));
        List<String> events = DartSide.analytics();
        assertTrue(events.stream().anyMatch(event -> event.startsWith("ad_tracking_max|p-INTERSTITIAL_LEVEL|view|")));
        assertTrue(events.stream().anyMatch(event -> event.startsWith("ad_tracking_max|p-INTERSTITIAL_LEVEL|close|")));

        dart.call("loadAdForPlacement", "placementName", "INTERSTITIAL_BONUS");
        dart.call("loadAdForPlacements", "colonSeparatedPlacementNames", "INTERSTITIAL_BONUS:UNKNOWN");
        // The empty-id INTERSTITIAL_BONUS logs exactly "load ". The load at units plus one from
        // each of the two calls makes 3, so UNKNOWN added no load.
        assertEquals(3, DartSide.count(DartSide.logs("MAX"), "load "));
        // BONUS is listed first but has no ad, so the level interstitial is the one shown. Note
        // that this call uses the key placementNames, not colonSeparatedPlacementNames.
        assertEquals(true, dart.call("showAnyPlacementAvailable", "placementNames", "INTERSTITIAL_BONUS:INTERSTITIAL_LEVEL", "screen", "s", "puzzleInfo", ""));
        assertEquals(2, DartSide.count(DartSide.logs("MAX"), "inter-unit: shown at INTERSTITIAL_LEVEL"));
        assertEquals(false, dart.call("isPlacementAvailable", "placementName", "UNKNOWN"));
        assertEquals(false, dart.call("showPlacement", "placementName", "UNKNOWN", "screen", "s", "puzzleInfo", ""));
        // The manager answers false for an unknown placement when called directly too.
        assertEquals(false, MaxInterstitialManager.instance.showInterstitial("UNKNOWN", "s", "t"));

        // Reports a click through the shared listener with revenue 0, then idles so that whatever
        // it posted runs.
        AdListenerBase.adListener.onAdClicked(new MaxAd(MaxAdFormat.INTERSTITIAL, "inter-unit", "INTERSTITIAL_LEVEL", 0));
        DartSide.idle();
        List<String> sent = dart.sentToDart();
        assertTrue(sent.get(sent.size() - 1).contains("\"action\":\"adClicked\""));
    }
}
