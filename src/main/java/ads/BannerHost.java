/*
 * Static holder for the one banner view that the lifecycle code stops, restarts and destroys, and
 * for the last consent reason; every consent change is logged as an ad_tracking consent_status
 * event.
 */
package ads;

import com.applovin.mediation.ads.MaxAdView;

import in.playsimple.common.Analytics;

/**
 * Holds the banner view for the activity's lifecycle calls, and the reason of the last consent
 * status, which it tracks.
 */
public class BannerHost {
    private static MaxAdView bannerView;
    private static String consentReason = "";

    public static void setBannerView(MaxAdView view) {
        bannerView = view;
    }

    public static MaxAdView getBannerView() {
        return bannerView;
    }

    // Keeps the reason given last.
    public static void setConsentStatus(boolean optedOut) {
        // Passes the stored reason, so a call without one repeats the previous reason, which is
        // empty until a reason has been set.
        setConsentStatus(optedOut, consentReason);
    }

    public static void setConsentStatus(boolean optedOut, String reason) {
        consentReason = reason;
        Analytics.logEvent("ad_tracking", "consent_status", "" + optedOut, reason, "", "", "", "", "");
    }
}
