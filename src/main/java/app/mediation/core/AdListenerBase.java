/*
 * Implements the mediation API for the MAX SDK and is also the one listener for its ad, revenue
 * and review callbacks. Dart-facing calls split by placement name: names starting with BANNER go
 * to MaxBannerManager.sharedInstance and all others to MaxInterstitialManager.instance. Callbacks
 * split by the ad's format, and load failures by which manager knows the unit id. Ad units arrive
 * from Dart as JSON, are parsed and registered with their manager, and reset does nothing until
 * SDK initialisation has finished. Readiness, variants and loaders are static and shared by all
 * instances.
 */
package app.mediation.core;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.BannerHost;
import app.amazon.AmazonAdsManager;
import app.amazon.AmazonBannerLoader;
import app.amazon.AmazonInterstitialLoader;
import app.mediation.api.AdUnit;
import app.mediation.api.MediationApi;
import app.mediation.max.MaxBannerManager;
import app.mediation.max.MaxInterstitialManager;
import app.mediation.plugin.MediationPlugin;
import app.mediation.stats.AdStats;
import app.mediation.util.ErrorLog;
import in.playsimple.common.Analytics;
import io.flutter.plugin.common.MethodCall;

/**
 * The MediationApi provider for MAX, and MAX's listener. MediationRegistry.provider is a plain
 * instance: its bodies route to MaxBannerManager.sharedInstance or MaxInterstitialManager.instance,
 * which extend this class and override what they own. adListener routes MAX callbacks by the ad.
 * Units whose name starts with "BANNER" are the banner's; the others are full-screen units.
 */
public class AdListenerBase implements MediationApi, MaxAdViewAdListener, MaxAdRevenueListener, MaxAdReviewListener {
    /**
     * A plain instance whose methods only route, to the two manager subclasses.
     */
    public static final AdListenerBase adListener = new AdListenerBase();
    protected static final String networkName = MediationPlugin.networkName;
    /**
     * Static, so both manager subclasses share one amazonAdsManager and one loader of each kind.
     */
    protected static final AmazonAdsManager amazonAdsManager = new AmazonAdsManager();
    protected static final AmazonBannerLoader amazonBannerLoader = new AmazonBannerLoader();
    protected static final AmazonInterstitialLoader amazonInterstitialLoader = new AmazonInterstitialLoader();

    /**
     * Set only in the SDK initialisation callback; until then reset returns at once.
     */
    private static boolean sdkReady = false;
    /**
     * Filled by handleSessionData; null before sessionData arrives, or when Dart leaves out the
     * key.
     */
    private static Integer bannerVariant;
    private static Integer interstitialVariant;
    private static Integer rewardedVariant;

    public static Integer getBannerVariant() {
        return bannerVariant;
    }

    public static Integer getInterstitialVariant() {
        return interstitialVariant;
    }

    public static Integer getRewardedVariant() {
        return rewardedVariant;
    }

    /**
     * Case-sensitive prefix test, so "banner_home" counts as a full-screen unit; a null name
     * throws NullPointerException.
     */
    private static boolean isBanner(String name) {
        return name.startsWith("BANNER");
    }

    private static Context context() {
        // Every SDK call gets its context from the plugin's activity, so attachActivity must run
        // first.
        return MediationPlugin.instance.getActivity();
    }

    // Parses a JSON array of objects with the keys of AdUnit.toJson(); a bad string is logged.
    private static List<AdUnit> parseAdUnits(String jsonString) {
        List<AdUnit> adUnits = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // optInt and optString give 0 or an empty string for a missing key instead of
                // failing, so only a malformed array or an element that is not an object reaches
                // the catch.
                adUnits.add(new AdUnit(json.optInt("sequence"), json.optString("name"), json.optInt("mediationAdType"),
                        json.optString("adUnitId"), json.optString("trackP"), json.optString("trackG"), json.optInt("psAdType")));
            }
        } catch (JSONException e) {
            ErrorLog.log(e);
        }
        // Never null: a bad string gives the units parsed before the failure, or an empty list.
        return adUnits;
    }

    // Owned by MaxBannerManager.

    public void createBannerView() {
        MaxBannerManager.sharedInstance.createBannerView();
    }

    public AdUnit getAd(String id) {
        return MaxBannerManager.sharedInstance.getAd(id);
    }

    public void setRevenueValue(String pRevenue) {
        MaxBannerManager.sharedInstance.setRevenueValue(pRevenue);
    }

    // Owned by MaxInterstitialManager.

    public boolean isReady(String placementId) {
        return MaxInterstitialManager.instance.isReady(placementId);
    }

    public boolean showInterstitial(String placementId, String sessionId, String token) {
        return MaxInterstitialManager.instance.showInterstitial(placementId, sessionId, token);
    }

    public void onInit() {
        MaxInterstitialManager.instance.onInit();
    }

    public AdUnit getAdInfo(String id) {
        return MaxInterstitialManager.instance.getAdInfo(id);
    }

    // MediationApi.

    @Override
    public void computeAdUnits(String jsonString) {
        // Each unit goes to exactly one manager by its name prefix; nothing here checks for
        // duplicate names.
        for (AdUnit adUnit : parseAdUnits(jsonString)) {
            if (isBanner(adUnit.getName())) {
                MaxBannerManager.sharedInstance.registerAd(adUnit);
            } else {
                MaxInterstitialManager.instance.registerAdInfo(adUnit);
            }
        }
    }

    @Override
    public AdUnit getAdUnit(String name) {
        if (isBanner(name)) {
            return MaxBannerManager.sharedInstance.getAds().get(name);
        }
        return MaxInterstitialManager.instance.getAdInfos().get(name);
    }

    @Override
    public void initMediation() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(context());
        sdk.setMediationProvider(networkName);
        // sdkReady is set before reset is called, because reset returns early while it is false.
        sdk.initializeSdk(configuration -> {
            sdkReady = true;
            if (MediationPlugin.instance.isAdUnitsComputed()) {
                reset();
            }
        });
    }

    @Override
    public void prepare() {
        // MainActivity calls this before initMediation, so the user id and verbose logging are in
        // place before the SDK initialises.
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context()).getSettings();
        settings.setUserIdentifier(MediationPlugin.instance.fetchUid());
        // Verbose SDK logging is turned on only in debuggable builds, as AdStats.isTestMode reads
        // the flag.
        if (AdStats.isTestMode()) {
            settings.setVerboseLogging(true);
        }
    }

    // Runs once the SDK is ready; initMediation calls it again when it gets ready after the units.
    @Override
    public void reset() {
        if (!sdkReady) {
            return;
        }
        // The amazonAdsManager ids are refreshed and it is initialised first, then onInit runs,
        // and the banner view is created before loadBanner is asked to fill it.
        amazonAdsManager.refreshIds();
        amazonAdsManager.initAmazon(MediationPlugin.instance.getActivity());
        onInit();
        createBannerView();
        MaxBannerManager.sharedInstance.loadBanner();
    }

    @Override
    public void loadAdForPlacement(String placementName) {
        AdUnit adUnit = getAdUnit(placementName);
        if (adUnit == null) {
            return;
        }
        // Every banner name loads the one banner through loadBanner(), which takes no unit;
        // full-screen units load one by one.
        if (isBanner(placementName)) {
            MaxBannerManager.sharedInstance.loadBanner();
        } else {
            MaxInterstitialManager.instance.loadInterstitial(adUnit);
        }
    }

    @Override
    public void loadAdForPlacements(String placementNames) {
        // Names are colon-separated: "INTERSTITIAL_LEVEL:BANNER_HOME" loads both, in that order;
        // an empty string gives one empty name.
        for (String placementName : placementNames.split(":")) {
            loadAdForPlacement(placementName);
        }
    }

    // A banner is available when its last load succeeded.
    @Override
    public boolean isPlacementAvailable(String placementName) {
        if (isBanner(placementName)) {
            // Boolean.TRUE.equals treats a placement that has never loaded, and so is absent from
            // the map, as unavailable.
            return Boolean.TRUE.equals(AdStats.placementLoadStatus.get(placementName));
        }
        return isReady(placementName);
    }

    @Override
    public boolean isAnyPlacementAvailable(String placementNames) {
        // Stops at the first available name: for "A:B" with A available, B is never checked.
        for (String placementName : placementNames.split(":")) {
            if (isPlacementAvailable(placementName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showPlacement(String placementName, String screenName, String levelName) {
        // Unknown names fail before the banner check, so an unregistered BANNER name returns false
        // without touching the view.
        if (getAdUnit(placementName) == null) {
            return false;
        }
        if (isBanner(placementName)) {
            return MaxBannerManager.sharedInstance.showBanner(screenName, MediationPlugin.instance.getCurrentScreen());
        }
        // Full-screen shows use the session id and token stored from sessionData.
        return showInterstitial(placementName, MediationPlugin.instance.getSessionId(), MediationPlugin.instance.getToken());
    }

    @Override
    public boolean hidePlacement(String placementName, String screenName, String levelName) {
        // Only banners can be hidden; a full-screen name returns false even when it is registered.
        if (!isBanner(placementName) || getAdUnit(placementName) == null) {
            return false;
        }
        return MaxBannerManager.sharedInstance.hideBanner(screenName, MediationPlugin.instance.getCurrentScreen());
    }

    // Shows the first available placement of the colon-separated names.
    @Override
    public boolean showAnyPlacement(String placementNames, String screenName, String levelName) {
        // Unlike a bare showPlacement, this checks availability first; when no name is available
        // it returns false without trying to show any.
        for (String placementName : placementNames.split(":")) {
            if (isPlacementAvailable(placementName)) {
                return showPlacement(placementName, screenName, levelName);
            }
        }
        return false;
    }

    @Override
    public boolean retryAdLoad(int mediationAdTypeInt, int psAdType) {
        // A mediation ad type matching any registered banner unit means a banner reload, and
        // psAdType then plays no part; otherwise MaxInterstitialManager retries by psAdType.
        for (AdUnit adUnit : MaxBannerManager.sharedInstance.getAds().values()) {
            if (adUnit.getMediationAdType() == mediationAdTypeInt) {
                return MaxBannerManager.sharedInstance.loadBanner();
            }
        }
        return MaxInterstitialManager.instance.tryLoad(psAdType);
    }

    @Override
    public void showDebugger() {
        AppLovinSdk.getInstance(context()).showMediationDebugger();
    }

    // Consent is the opposite of opting out.
    @Override
    public void setConsent(boolean status) {
        // Both flags are written on every call, so user consent and do-not-sell are always set to
        // opposite values.
        AppLovinPrivacySettings.setHasUserConsent(status, context());
        AppLovinPrivacySettings.setDoNotSell(!status, context());
    }

    @Override
    public void setOptedOut(boolean status) {
        setConsent(!status);
    }

    @Override
    public boolean hasConsent() {
        // True only when consent is granted and do-not-sell is off; either flag alone gives false.
        return AppLovinPrivacySettings.hasUserConsent(context()) && !AppLovinPrivacySettings.isDoNotSell(context());
    }

    @Override
    public void updateCpmCeil(String cpmCeil) {
        // Goes through setRevenueValue, which hands the value to MaxBannerManager.
        setRevenueValue(cpmCeil);
    }

    @Override
    public void setBannerCpmCeil(String adUnitName, String cpm) {
        // Unknown names are ignored; the ceiling is keyed by the unit's adUnitId, not by its name.
        AdUnit adUnit = MaxBannerManager.sharedInstance.getAds().get(adUnitName);
        if (adUnit != null) {
            MaxBannerManager.sharedInstance.setPriceCeiling(adUnit.getAdUnitId(), cpm);
        }
    }

    @Override
    public void handleSessionData(MethodCall methodCall) {
        MediationPlugin.instance.setSessionId(methodCall.argument("sessionId"));
        MediationPlugin.instance.setToken(methodCall.argument("token"));
        // A missing key stores null; a value that is not an Integer throws ClassCastException at
        // this assignment.
        bannerVariant = methodCall.argument("bannerVariant");
        interstitialVariant = methodCall.argument("interstitialVariant");
        rewardedVariant = methodCall.argument("rewardedVariant");
    }

    @Override
    public void updateBannerUnit(String adUnits, String cpm) {
        // Only BANNER units in the list are used: each gets the same cpm ceiling before
        // updateAdUnit, and full-screen units are skipped.
        for (AdUnit adUnit : parseAdUnits(adUnits)) {
            if (isBanner(adUnit.getName())) {
                MaxBannerManager.sharedInstance.setPriceCeiling(adUnit.getAdUnitId(), cpm);
                MaxBannerManager.sharedInstance.updateAdUnit(adUnit);
            }
        }
    }

    @Override
    public void onStart() {
        // onStart and onResume both restart refresh, and onPause and onStop both stop it, so each
        // callback in a lifecycle pass sets the same state again.
        restartBannerRefresh();
    }

    @Override
    public void onResume() {
        restartBannerRefresh();
    }

    @Override
    public void onStop() {
        stopBannerRefresh();
    }

    @Override
    public void onPause() {
        stopBannerRefresh();
    }

    @Override
    public void onDestroy() {
        MaxAdView bannerView = BannerHost.getBannerView();
        // When no banner view has been set in BannerHost, the getter gives null and destroy is
        // skipped.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void flush() {
        Analytics.flush();
    }

    private static void stopBannerRefresh() {
        MaxAdView bannerView = BannerHost.getBannerView();
        if (bannerView != null) {
            bannerView.stopAutoRefresh();
        }
    }

    // Only a banner being shown refreshes.
    private static void restartBannerRefresh() {
        MaxAdView bannerView = BannerHost.getBannerView();
        // A hidden or gone banner stays stopped across resume; getVisibility reads the view's own
        // flag, not its parents'.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.startAutoRefresh();
        }
    }

    // MAX callbacks, routed by the ad.

    @Override
    public void onAdLoaded(MaxAd ad) {
        // isAdViewAd sends view-based formats to the banner manager; interstitials and other
        // full-screen formats go to MaxInterstitialManager.
        if (ad.getFormat().isAdViewAd()) {
            MaxBannerManager.sharedInstance.onBannerLoaded(ad);
        } else {
            MaxInterstitialManager.instance.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // A failed load has no MaxAd, so the owner is found by unit id: an id
        // MaxInterstitialManager knows goes there, and every other id, unknown ones included, is
        // handled as a banner's.
        if (MaxInterstitialManager.instance.hasAdUnitId(adUnitId)) {
            MaxInterstitialManager.instance.onAdLoadFailed(adUnitId, error);
        } else {
            MaxBannerManager.sharedInstance.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Display and hide are forwarded only for full-screen ads; for banners they stop here.
        if (!ad.getFormat().isAdViewAd()) {
            MaxInterstitialManager.instance.onAdDisplayed(ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (!ad.getFormat().isAdViewAd()) {
            MaxInterstitialManager.instance.onAdHidden(ad);
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        managerOf(ad).onAdClicked(ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        managerOf(ad).onAdDisplayFailed(ad, error);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        // Expand and collapse are reported for ad-view ads, so they go straight to the banner
        // manager.
        MaxBannerManager.sharedInstance.onAdExpanded(ad);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        MaxBannerManager.sharedInstance.onAdCollapsed(ad);
    }

    private static AdListenerBase managerOf(MaxAd ad) {
        // Used for clicks and display failures, which both kinds of ad report.
        return ad.getFormat().isAdViewAd() ? MaxBannerManager.sharedInstance : MaxInterstitialManager.instance;
    }

    // Interstitials track their revenue when displayed; banners here.
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (ad.getFormat().isAdViewAd()) {
            // The unit is looked up by the ad's unit id, and revenue is sent as a decimal string:
            // 0.0012 becomes "0.0012", but anything below 0.001 prints in scientific form such as
            // "5.0E-4"; extra is empty, so the joined field ends in "@".
            trackRevenue(getAd(ad.getAdUnitId()), ad.getAdReviewCreativeId(), ad.getNetworkName(), ad.getNetworkPlacement(), "", "" + ad.getRevenue());
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: creative id " + creativeId + " for " + ad.getAdUnitId());
    }

    // Load status and tracking.

    protected void onPlacementLoadStatus(boolean loaded, AdUnit adUnit) {
        MediationPlugin.instance.onPlacementLoadStatus(loaded, adUnit);
    }

    protected void notifyAdHidden(AdUnit adUnit) {
        MediationPlugin.instance.notifyAdHidden(adUnit);
    }

    // One analytics event from the unit's tracking fields (empty for a null unit) and the values.
    protected void trackEvent(AdUnit adUnit, String event, String value, String extra, String id) {
        // Empty strings rather than nulls go to Analytics for a missing unit, so a null unit still
        // gives an event with the values and the screen.
        String trackingP = "";
        String trackingG = "";
        String name = "";
        if (adUnit != null) {
            trackingP = adUnit.getTrackingP();
            trackingG = adUnit.getTrackingG();
            name = adUnit.getName();
        }
        // The event name is "ad_tracking_" plus networkName; the screen is read when tracking
        // happens, not when the ad loaded.
        Analytics.track("ad_tracking_" + networkName, trackingP, event, value, extra, id, trackingG, name, MediationPlugin.instance.getCurrentScreen());
    }

    protected void trackEvent(AdUnit adUnit, String event, String value, String extra) {
        trackEvent(adUnit, event, value, extra, "");
    }

    protected void trackRevenue(AdUnit adUnit, String creativeId, String network, String networkPlacement, String extra, String revenue) {
        // Network, placement and extra are joined with "@" into one field, so "net", "p1" and ""
        // give "net@p1@"; the creative id goes in the id slot.
        trackEvent(adUnit, "revenue", revenue, network + "@" + networkPlacement + "@" + extra, creativeId);
    }

    protected void trackLoadCount(AdUnit adUnit, String count) {
        // Sent as event load_count with the count string as its value and an empty extra.
        trackEvent(adUnit, "load_count", count, "");
    }
}
