/*
 * Runs the app's single MAX banner: it registers ad units by name, chooses one whose name starts
 * with BANNER, and creates, attaches, loads, shows and hides a MaxAdView for it per screen.
 * showBanner records the screen and the wish to show, then either reveals a loaded banner or
 * starts a load on the UI thread through showIfLoaded, loadBanner and requestBanner, optionally
 * taking an APS bid first. onBannerLoaded and onAdLoadFailed record and track the outcome, and a
 * load that completes while bannerShowing is set shows the banner. Apart from bannerView all state
 * is static, and a price ceiling is applied at once or held until a view with the matching unit id
 * exists.
 */
package app.mediation.max;

import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

import app.mediation.api.AdUnit;
import app.mediation.core.AdListenerBase;
import app.mediation.stats.AdStats;
import ads.BannerHost;
import in.playsimple.common.Analytics;
import app.mediation.plugin.MediationPlugin;
import app.mediation.util.AdTimer;
import app.mediation.util.ErrorLog;

public class MaxBannerManager extends AdListenerBase {

    public static MaxBannerManager sharedInstance = new MaxBannerManager();
    private MaxAdView bannerView;

    /**
     * Set by onBannerLoaded and cleared by onAdLoadFailed. showBanner reveals the view only when
     * this is true; otherwise it starts a load.
     */
    private static boolean bannerLoaded = false;
    /**
     * Becomes true in createBannerView; until then updateAdUnit ignores new units.
     */
    private static boolean bannerCreated = false;
    /**
     * True from requestBanner until a load result arrives. While it is true, showBanner returns
     * false without acting.
     */
    private static boolean loadInProgress = false;
    /**
     * Records whether the caller wants the banner shown. A load that finishes while this is true
     * shows the banner, and requestBanner keeps the view hidden when it is false.
     */
    private static boolean bannerShowing = false;
    /**
     * Unit id chosen by refreshAdUnitId. It is the key for every getAd lookup here, so all
     * tracking goes to this unit.
     */
    private static String loadedBannerId = "";

    /**
     * getAd expects an ad unit id and goes through both maps.
     */
    private static final HashMap<String, String> nameByAdUnitId = new HashMap<>();
    private static final HashMap<String, AdUnit> adUnitsByName = new HashMap<>();
    /**
     * Time of the latest request, used for load latency and for the times reported with view and
     * fail events.
     */
    private static long loadRequestTime = 0;

    /**
     * priceFloor and ceilingPrice feed the genus tracking string. The pending pair holds a ceiling
     * until a view with that unit id exists.
     */
    private static String priceFloor = "";
    private static String pendingPriceCPMSetAdUnitId = "";
    private static String pendingPriceCPMSetAdUnitPrice = "";
    private static String ceilingPrice = "";

    // Picks the first registered unit whose name starts with "BANNER".
    private void refreshAdUnitId() {
        String adId = "";
        // HashMap order is unspecified, so with several BANNER units the choice is not fixed. Only
        // entries visited before the break are added to nameByAdUnitId. With no match,
        // loadedBannerId becomes "" and loadBanner stops at the null unit.
        for (Map.Entry<String, AdUnit> entry : adUnitsByName.entrySet()) {
            AdUnit ad = entry.getValue();
            nameByAdUnitId.put(ad.getAdUnitId(), ad.getName());
            if (ad.getName().startsWith("BANNER")) {
                adId = ad.getAdUnitId();
                break;
            }
        }
        loadedBannerId = adId;
    }

    private void addBannerToLayout() {

        RelativeLayout rl = new RelativeLayout(MediationPlugin.instance.getActivity());
        // Container height is a fixed 50dp converted to pixels for this display, unlike the
        // adaptive height used in createBannerView.
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, MediationPlugin.instance.getActivity().getResources().getDisplayMetrics()));


        // Top placement needs both banner-top and no forced bottom; in every other case the
        // container aligns to the bottom.
        if (AdStats.isBannerTop() && !AdStats.isBottomForced()) {
            rlparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            rlparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rlparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The banner is moved only when it already has a parent; otherwise no container is added.
        // A container it leaves is removed, so one container holds it.
        if (bannerView != null && bannerView.getParent() != null) {
            ViewGroup root = AdStats.getRootLayout();
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            parent.removeView(bannerView);
            if (parent != root) {
                root.removeView(parent);
            }
            root.addView(rl);
            rl.addView(bannerView, rlparams);
        }
    }

    @Override
    public void createBannerView() {
        // The id is chosen first so the view is built for the current BANNER unit; requestBanner
        // compares against this id to detect a change.
        refreshAdUnitId();
        bannerView = new MaxAdView(loadedBannerId, MediationPlugin.instance.getActivity());

        BannerHost.setBannerView(bannerView);
        bannerView.setExtraParameter("adaptive_banner", "true");
        // Adaptive banner height is read in dp and converted to pixels for the layout params.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(MediationPlugin.instance.getActivity()).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(MediationPlugin.instance.getActivity(), heightDp);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);

        if (AdStats.isBannerTop()) {
            bannerParams.gravity = Gravity.TOP;
        } else {
            bannerParams.gravity = Gravity.BOTTOM;
        }

        bannerView.setLayoutParams(bannerParams);

        ViewGroup activityView = MediationPlugin.instance.getActivity().findViewById(android.R.id.content);
        activityView.addView(bannerView);
        Log.i("wordsearch", "mediation log: max: banner: calling to load banner " + loadedBannerId);
        bannerView.setRevenueListener(AdListenerBase.adListener);
        bannerView.setListener(AdListenerBase.adListener);
        bannerView.setAdReviewListener(AdListenerBase.adListener);
        bannerCreated = true;
        // A ceiling set before the view existed is applied now. setPriceCeiling keeps it pending
        // again if the ids still differ.
        if (!pendingPriceCPMSetAdUnitPrice.equals("")) {
            setPriceCeiling(pendingPriceCPMSetAdUnitId, pendingPriceCPMSetAdUnitPrice);
        }

        Analytics.track("ad_tracking_max", "banner_init", networkName, "", "", "","","", "");
    }

    /**
     * Does not check bannerLoaded: when a view exists it starts a load and returns true. The
     * banner appears later through onBannerLoaded if bannerShowing is still set.
     */
    public boolean showIfLoaded() {

        if (bannerView == null) {
            Log.i("wordsearch", "mediation log: max: banner: banner view is null");
            return false;
        }
        loadBanner();

        return true;
    }
    /**
     * Two-step lookup: unit id to name, then name to AdUnit. An unknown id gives a null name, so
     * the result is null unless a unit was registered under a null name.
     */
    @Override
    public AdUnit getAd(String id) {
        try {
            return adUnitsByName.get(nameByAdUnitId.get(id));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live map, so changes made by callers affect lookups here.
     */
    public HashMap<String, AdUnit> getAds() {
        return adUnitsByName;
    }

    /**
     * A view event is tracked only when the screen actually changed.
     */
    private void showBannerView(String prevScreen, String newScreen) {
        bannerView.setVisibility(View.VISIBLE);
        bannerView.startAutoRefresh();

        if (!prevScreen.equals(newScreen)) {
            trackEvent(getAd(loadedBannerId), "view", "" + AdTimer.getTimestamp(), "" + (AdTimer.now() - loadRequestTime));
        }
    }

    @Override
    public void setRevenueValue(String pRevenue) {
        ceilingPrice = pRevenue;
    }

    public boolean showBanner(String screen, String prevscreen) {
        Log.d("wordsearch", "mediation log: max: banner: coming here to show banner ad");
        // The old screen is read before it is overwritten, so showBannerView can tell whether the
        // screen changed.
        String prevScreen = MediationPlugin.instance.getCurrentScreen();
        MediationPlugin.instance.setCurrentScreen(screen);
        MediationPlugin.instance.setPreviousScreen(prevscreen);
        // Set before the early returns, so a load still in progress shows the banner when it
        // finishes.
        setShowing(true);
        
        if (AdStats.useBannerContainer()) {
            addBannerOnUiThread();
        }
        
        if (loadInProgress) {
            Log.i("wordsearch", "mediation log: max: banner: load already in progress");
            return false;
        }
        if (bannerView == null) {
            Log.i("wordsearch", "mediation log: max: banner: banner view is null");
            return false;
        }

        if (!bannerLoaded) {
            return showIfLoaded();
        }
        
        // View changes and auto refresh are posted to the UI thread.
        MediationPlugin.instance.getActivity().runOnUiThread(() -> {
            showBannerView(prevScreen, screen);
        });

        return true;
    }

    private void hideBannerView() {
        bannerView.setVisibility(View.GONE);
        bannerView.stopAutoRefresh();
        // A hidden event is tracked on every call, even if the view was already hidden.
        trackEvent(getAd(loadedBannerId),"hidden", "", "", loadedBannerId);
    }

    public boolean hideBanner(String screen, String prevscreen) {
        Log.d("wordsearch", "mediation log: max: banner: coming here to hide banner ad");

        MediationPlugin.instance.setCurrentScreen(screen);
        MediationPlugin.instance.setPreviousScreen(prevscreen);
        setShowing(false);

        if (bannerView != null) {
            MediationPlugin.instance.getActivity().runOnUiThread(() -> {
                hideBannerView();
            });
        }

        return true;
    }

    public void registerAd(AdUnit adUnit) {
        adUnitsByName.put(adUnit.getName(), adUnit);
    }

    private void requestBanner(AdUnit adUnit) {
        // The retry count grows on every request and is reported with both the request and the
        // later load event.
        adUnit.incrementRetryCount();
        trackEvent(adUnit, "request", "" + adUnit.getRetryCount(), "");
        loadInProgress = true;
        Log.d("wordsearch", "mediation log: max: banner: load call " + bannerView.getAdUnitId() + " " + loadedBannerId);
        // The view was built for an older unit id. It is detached, destroyed and recreated, and
        // createBannerView also applies any pending ceiling.
        if (!bannerView.getAdUnitId().equals(loadedBannerId)) {
            Analytics.track("ad_tracking_max", adUnit.getTrackingP(), "banner_unit_changed", MediationPlugin.instance.getCurrentScreen(), bannerView.getAdUnitId(), loadedBannerId, "","", "");
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            createBannerView();
        }

        bannerView.setPlacement(adUnit.getName());

        if (!pendingPriceCPMSetAdUnitPrice.equals("")) {
            setPriceCeiling(pendingPriceCPMSetAdUnitId, pendingPriceCPMSetAdUnitPrice);
        }
        loadRequestTime = AdTimer.now();
        // With APS enabled and initialized, the APS loader attaches the bid result and calls
        // loadAd itself from its callbacks; otherwise MAX loads directly.
        if (amazonAdsManager.isBannerEnabled() && amazonAdsManager.isInitialized()) {
            amazonBannerLoader.loadBanner(bannerView);
        } else {
            bannerView.loadAd();
        }
        Log.d("wordsearch", "mediation log: max: request banner");
        // Runs right after the load is started, so a banner nobody asked to show stays hidden with
        // auto refresh stopped.
        if (!bannerShowing) {
            bannerView.setVisibility(View.GONE);
            bannerView.stopAutoRefresh();
        }
    }

    /**
     * Returns true once the request is queued on the UI thread, not when the ad has loaded.
     * Returns false when the current id has no unit or no view exists.
     */
    public boolean loadBanner() {
        Log.d("wordsearch", "mediation log: max: banner: calling to load banner");
        
        AdUnit adUnit = getAd(loadedBannerId);
        if (adUnit == null) {
            Log.d("wordsearch", "max log: banner: adUnit is null");
            return false;
        }

        if (bannerView == null) {
            trackEvent(adUnit, "request_fail", "", "");
            Log.d("wordsearch", "mediation log: max: banner: maxAD view is null, so not loading");
            return false;
        }

        MediationPlugin.instance.getActivity().runOnUiThread(() -> {
            requestBanner(adUnit);
        });

        return true;
    }

    public void onBannerLoaded(MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: banner: banner loaded: id " + loadedBannerId + ", network " + ad.getNetworkName());
        // Clearing loadInProgress before the showBanner call below lets that call reach the
        // display step instead of returning early.
        loadInProgress = false;
        bannerLoaded = true;

        AdUnit adUnit = getAd(loadedBannerId);
        onPlacementLoadStatus(bannerLoaded, adUnit);

        if (bannerShowing) {
            Log.d("wordsearch", "mediation log: max: banner loaded - and being shown: " + loadedBannerId);
            showBanner(MediationPlugin.instance.getCurrentScreen(), MediationPlugin.instance.getPreviousScreen());
        }

        String genus = "" + ad.getNetworkName() + "@";
        try {

            Formatter formatter = new Formatter();
            String fp = "";
            String cp = "";
            if (!priceFloor.equals("") && !ceilingPrice.equals("")) {
                fp = formatter.format("%.6f", Double.parseDouble(priceFloor)).toString();
                genus += fp + ",";
                formatter.close();
                formatter = new Formatter();
                cp = formatter.format("%.6f", Double.parseDouble(ceilingPrice)).toString();
                genus += cp + ",";
                formatter.close();
            }
            formatter = new Formatter();

            fp = formatter.format("%.6f", ad.getRevenue()).toString();
            genus += fp;
            formatter.close();
        } catch (Exception e) {
            ErrorLog.log(e);
        }

        Log.d("wordsearch", "mediation log: max: banner load tracking genus field " + genus + " " + priceFloor + " " + ceilingPrice);

        // tid joins unit id, network placement and waterfall name with @. The load detail joins
        // latency, time since load and retry count the same way.
        String tid = "" + adUnit.getAdUnitId() + "@" + ad.getNetworkPlacement() + "@" + ad.getWaterfall().getName();
        trackEvent(adUnit, "load", "" + (AdTimer.now() - loadRequestTime) + "@" + adUnit.getTimeSinceLoad() + "@" + adUnit.getRetryCount(), genus, tid);
        trackEvent(adUnit, "load_status", "", adUnit.getName(), tid);

        adUnit.markLoaded();

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("wordsearch", "mediation log: max: banner: banner failed, " + error.toString() + " - " + loadedBannerId);
        loadInProgress = false;
        bannerLoaded = false;

        // The failure is attributed to the unit for loadedBannerId rather than to the adUnitId
        // argument.
        AdUnit adUnit = getAd(loadedBannerId);
        onPlacementLoadStatus(bannerLoaded, adUnit);

        String tid = adUnit.getAdUnitId() + "@" + error.getWaterfall().getName();
        trackEvent(adUnit, "load_fail", "" + (AdTimer.now() - loadRequestTime), error.toString().substring(0,50), tid);

        // Each failure is also reported as an exception event keyed by the unit's tracking value.
        String key = "ad_tracking_max-" + adUnit.getTrackingP() + "-load_fail";
        Analytics.track("exception", "", error.toString(), key, "","","", "", "");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        trackEvent(getAd(loadedBannerId), "view_fail", "" + (error.toString()).substring(0, 50), "");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: banner: banner clicked");
        // The click is tracked with the creative id and network name, then counted through
        // MediationPlugin.trackClick.
        AdUnit adUnit = getAd(loadedBannerId);

        String tid = adUnit.getAdUnitId() + "@" + ad.getNetworkPlacement() + "@" + ad.getWaterfall().getName();
        trackEvent(adUnit, "click", ad.getAdReviewCreativeId(), ad.getNetworkName(), tid);
        MediationPlugin.instance.trackClick(adUnit);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: banner: banner expanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: banner: banner collapsed");
    }

    // Applies the ceiling now if the unit matches the current view, else keeps it pending.
    public void setPriceCeiling(String unitId, String pCPM) {
        Log.d("wordsearch", "mediation log: max: PCB: setPriceCeilingCPM " + unitId + " " + pCPM);

        // Null or empty input returns early and leaves any pending ceiling unchanged.
        if (unitId == null || unitId.equals("") || pCPM == null || pCPM.equals("")) {
            return;
        }

        if (bannerView != null) {
            if (bannerView.getAdUnitId().equals(unitId)) {
                Log.d("wordsearch", "mediation log: max: PCB: actual setPriceCeilingCPM " + unitId + " " + pCPM);
                // The ceiling goes to MAX as the extra parameter "mCv4b", and both floor and
                // ceiling are recorded as this value for the genus string. Example: with the view
                // on unit A, a call for unit B only stores B's value. createBannerView or
                // requestBanner applies it once a view for B exists.
                bannerView.setExtraParameter("mCv4b", pCPM);
                priceFloor = pCPM;
                ceilingPrice = pCPM;
                pendingPriceCPMSetAdUnitId = "";
                pendingPriceCPMSetAdUnitPrice = "";
            } else {
                pendingPriceCPMSetAdUnitId = unitId;
                pendingPriceCPMSetAdUnitPrice = pCPM;
            }
        } else {
            pendingPriceCPMSetAdUnitId = unitId;
            pendingPriceCPMSetAdUnitPrice = pCPM;
        }
    }

    public void setShowing(boolean show) {
        bannerShowing = show;
    }

    /**
     * Ignored until a view has been created. After that, the unit is put in both maps, the chosen
     * id is recomputed and a load is started; requestBanner rebuilds the view if the id changed.
     */
    public void updateAdUnit(AdUnit ad) {

        if (!bannerCreated) {
            return;
        }

        nameByAdUnitId.put(ad.getAdUnitId(), ad.getName());
        adUnitsByName.put(ad.getName(), ad);

        refreshAdUnitId();

        Log.d("wordsearch", "mediation log: max: banner: update ad unit");
        loadBanner();
    }

    /**
     * showBanner calls this when a banner container is in use; the layout change is posted to the
     * UI thread.
     */
    public void addBannerOnUiThread() {
        MediationPlugin.instance.getActivity().runOnUiThread(() -> {
            addBannerToLayout();
        });
    }
}
