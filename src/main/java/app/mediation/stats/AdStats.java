/*
 * Static ad state: the last load result and an in-flight flag for each placement name, plus
 * counters of shown and hidden ads. Each load result, display and hide is reported to Dart as a
 * JSON event built by MediationPlugin and posted to the main thread through Transport. It also
 * reads build and layout facts from the attached activity, and banner placement flags from
 * ConfigStore.
 */
package app.mediation.stats;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import java.util.HashMap;

import app.mediation.api.AdUnit;
import app.mediation.plugin.MediationPlugin;
import app.mediation.util.ConfigStore;
import bridge.Transport;

/**
 * Load status per placement name, display counts, and what Dart is told of them.
 */
public class AdStats {
    /**
     * Keyed by unit name; a name that has never loaded is absent, which isPlacementAvailable reads
     * as false.
     */
    public static final HashMap<String, Boolean> placementLoadStatus = new HashMap<>();
    /**
     * Set to false whenever a result arrives; nothing in this class sets it to true.
     */
    public static final HashMap<String, Boolean> loadingByPlacement = new HashMap<>();
    private static boolean configLoaded = false;
    private static int shownCount = 0;
    private static int hiddenCount = 0;

    // Records the result, and that no load is in flight, then tells Dart.
    public static void updatePlacementLoadStatus(boolean loaded, AdUnit adUnit) {
        // A null unit records nothing, but Dart is still told, with whatever buildEventJson makes
        // of null.
        if (adUnit != null) {
            placementLoadStatus.put(adUnit.getName(), loaded);
            loadingByPlacement.put(adUnit.getName(), false);
        }
        tellDart(loaded ? "adLoaded" : "adLoadFailed", adUnit);
    }

    public static void onAdDisplayed(AdUnit adUnit) {
        tellDart("adDisplayed", adUnit);
    }

    public static void onAdHidden(AdUnit adUnit) {
        tellDart("adHidden", adUnit);
    }

    private static void tellDart(String action, AdUnit adUnit) {
        // With now false the message is posted to the main looper, so it reaches Dart later,
        // whatever thread calls this.
        Transport.send(MediationPlugin.instance.buildEventJson(action, adUnit).toString(), false);
    }

    public static void recordShown() {
        shownCount++;
    }

    public static void recordHidden() {
        hiddenCount++;
    }

    public static void onConfigLoaded() {
        configLoaded = true;
    }

    // True once the Dart config has loaded.
    public static boolean hasPendingUnits() {
        return configLoaded;
    }

    public static boolean isTestMode() {
        return (MediationPlugin.instance.getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static ViewGroup getRootLayout() {
        return MediationPlugin.instance.getActivity().findViewById(android.R.id.content);
    }

    public static boolean isBannerTop() {
        // A missing key parses as false, because Boolean.parseBoolean(null) is false; only "true",
        // in any letter case, counts.
        return Boolean.parseBoolean(ConfigStore.get("bannerTop"));
    }

    public static boolean isBottomForced() {
        return Boolean.parseBoolean(ConfigStore.get("bannerBottomForced"));
    }

    public static boolean useBannerContainer() {
        return Boolean.parseBoolean(ConfigStore.get("useBannerContainer"));
    }
}
