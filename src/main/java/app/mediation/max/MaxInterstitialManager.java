/*
 * Manages AppLovin MAX interstitial ads, keyed both by placement name and by ad unit id. onInit
 * creates one MaxInterstitialAd per registered AdUnit, fills the unit-id-to-placement map and
 * calls tryLoad(0) to start loading. loadInterstitial raises a per-type loading count and runs
 * loadAdNow on the UI thread. The MAX callbacks onAdLoaded and onAdLoadFailed lower that count,
 * and a failed load schedules a retry with backoff. showInterstitial shows a ready ad on the UI
 * thread, and onAdHidden reloads only when the render-rate config value is 0. All state is held in
 * static fields.
 */
package app.mediation.max;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.mediation.api.AdUnit;
import app.mediation.core.AdListenerBase;
import app.mediation.plugin.MediationPlugin;
import app.mediation.stats.AdStats;
import app.mediation.util.AdTimer;
import app.mediation.util.ConfigStore;
import app.mediation.util.ErrorLog;
import in.playsimple.common.Analytics;

public class MaxInterstitialManager extends AdListenerBase {

    /**
     * Shared entry point; since every field below is static, other instances would still see the
     * same maps and counts.
     */
    public static MaxInterstitialManager instance = new MaxInterstitialManager();

    private static boolean initialized = false;

    /**
     * In-flight load requests per psAdType, so a type must be 0 to 3. Each increment in
     * loadInterstitial is matched by a decrement in onAdLoaded or onAdLoadFailed.
     */
    private static final int[] loadingCounts = new int[4];
    private static boolean adDisplayed = false;
    /**
     * Ad objects keyed by ad unit id; createAd replaces any earlier object for the same id.
     */
    private static final HashMap<String,MaxInterstitialAd> adsByUnitId = new HashMap<String, MaxInterstitialAd>();
    /**
     * Keyed by placement name; loadAdNow recreates the ad when the entry is true.
     */
    private static final HashMap<String, Boolean> readyStates = new HashMap<>();
    /**
     * Reverse lookup from ad unit id to placement name, used by getAdInfo to resolve MAX
     * callbacks.
     */
    private static final HashMap<String, String> placementByUnitId = new HashMap<>();
    private static final HashMap<String, AdUnit> adInfosByPlacement = new HashMap<String, AdUnit>();

    /**
     * Returns the live map itself, so callers' changes affect this manager.
     */
    public HashMap<String, AdUnit> getAdInfos(){
        return adInfosByPlacement;
    }

    private int getTotalLoading(){
        int totalLoading = 0;
        for(int l: loadingCounts){
            totalLoading+=l;
        }
        return totalLoading;
    }

    /**
     * Skips the request when the existing ad is ready and AdStats does not mark the placement as
     * loading. Otherwise it counts the request against its type before the load runs.
     */
    public void loadInterstitial(AdUnit adInfo) {
        try {
            Log.d("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": is loading " + adInfo.getAdUnitId());

            MaxInterstitialAd ad = adsByUnitId.get(adInfo.getAdUnitId());

            if (ad != null) {
                if (ad.isReady() && !AdStats.loadingByPlacement.get(adInfo.getName())) {
                    Log.d("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": not loading - playing or present: - " + isAdDisplayed());
                    return;
                }
            }

            loadingCounts[adInfo.getPsAdType()]++;
            trackLoadCount(adInfo, "" + loadingCounts[adInfo.getPsAdType()]);

            // The MAX load calls are made on the UI thread; the count above is already raised by
            // the time they run.
            MediationPlugin.instance.getActivity().runOnUiThread(() -> loadAdNow(adInfo));
        } catch(Exception e){
            ErrorLog.log(e);
        }
    }

    /**
     * One listener object receives revenue, load/show and ad review callbacks for the new ad.
     */
    private void createAd(AdUnit adInfo) {
        MaxInterstitialAd ad = new MaxInterstitialAd(adInfo.getAdUnitId(), MediationPlugin.instance.getActivity());
        ad.setRevenueListener(adListener);
        ad.setListener(adListener);
        ad.setAdReviewListener(adListener);
        adsByUnitId.put(adInfo.getAdUnitId(), ad);
        readyStates.put(adInfo.getName(), false);
    }

    private void loadAdNow(AdUnit adInfo) {
        // A flagged ad unit gets a fresh ad object before loading
        if(readyStates.containsKey(adInfo.getName()) && readyStates.get(adInfo.getName())){
            createAd(adInfo);
        }

        // Null when no ad was created, which only onInit and registerAd do.
        MaxInterstitialAd ad = adsByUnitId.get(adInfo.getAdUnitId());
        if (ad == null) {
            return;
        }

        // Marks the request time that getTimeSinceRequest later measures in onAdLoaded and
        // onAdLoadFailed.
        adInfo.markRequested();

        // The Amazon bid is fetched only for type 1, and only when Amazon interstitials are enabled
        // and Amazon is initialized.
        if(amazonAdsManager.isInterstitialEnabled() && adInfo.getPsAdType() == 1  && amazonAdsManager.isInitialized()){
            amazonInterstitialLoader.loadInterstitial(ad);
        } else {
            ad.loadAd();
        }

        Log.d("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": request interstitial");

        // The retry count grows on every request and is reported with it.
        adInfo.incrementRetryCount();
        trackEvent(adInfo, "request", "" + adInfo.getRetryCount(), "");
    }

    /**
     * Type 0 means all types and is refused while any load is in flight. Example: with counts
     * {0,1,0,0}, tryLoad(0) sees a total of 1 and returns false, while tryLoad(2) finds
     * counts[2]=0, loads type 2 and returns true.
     */
    public boolean tryLoad(int adType){
        int totalLoading = getTotalLoading();
        if(adType == 0 && totalLoading> 0){
            Log.i("wordsearch", "mediation log: max: interstitial: load already in progress:" + totalLoading);
            return false;
        } else if(loadingCounts[adType] > 0){
            Log.i("wordsearch", "mediation log: max: interstitial: load already in progress - for psAdType:" + adType + " - "  + loadingCounts[adType]);
            return false;
        } else {
            loadAllOfType(adType);
            return true;
        }
    }

    /**
     * Checked only on entry, because the loop's own loadInterstitial calls raise the counts. Type
     * 0 loads every registered unit whatever its type.
     */
    public void loadAllOfType(int adType){
        if(loadingCounts[adType]> 0){
            Log.i("wordsearch", "mediation log: max: interstitial: in load fn - load already in progress:" + loadingCounts[adType]);
            return;
        }
        for (Map.Entry<String, AdUnit> entry : adInfosByPlacement.entrySet()) {
            AdUnit v = entry.getValue();
            if(adType == 0 || v.getPsAdType() == adType) {
                loadInterstitial(v);
            }
        }
    }

    /**
     * Handles only types 1 to 3, does nothing before onInit, and does nothing while that type is
     * loading.
     */
    public void loadIfIdle(AdUnit adInfo){
        int adType = adInfo.getPsAdType();
        if (adType > 0 && adType < loadingCounts.length) {
            if(!initialized) return;
            if (loadingCounts[adType] > 0) return;
            loadInterstitial(adInfo);
        }
    }

    public boolean hasAdUnitId(String adUnitId){
        return placementByUnitId.containsKey(adUnitId);
    }

    /**
     * Ignored before onInit, since onInit creates the ads for units present at that point. After
     * init it creates the ad at once.
     */
    public void registerAd(AdUnit adInfo){
        if(!initialized) {
            return;
        }
        createAd(adInfo);
        placementByUnitId.put(adInfo.getAdUnitId(), adInfo.getName());
        adInfosByPlacement.put(adInfo.getName(), adInfo);
    }

    /**
     * Records the unit only; the ad object and the reverse mapping come from onInit.
     */
    public void registerAdInfo(AdUnit adInfo){
        adInfosByPlacement.put(adInfo.getName(), adInfo);
    }

    /**
     * Resolves placement to AdUnit to ad unit id to ad object, and returns the object whether or
     * not it is ready.
     */
    private MaxInterstitialAd getLoadedAd(String placementId){
        try {
            AdUnit adUnit = adInfosByPlacement.get(placementId);
            if (adUnit == null) {
                return null;
            }

            return adsByUnitId.get(adUnit.getAdUnitId());
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isReady(String placementId){
        MaxInterstitialAd ad = getLoadedAd(placementId);
        if(ad != null){
            return ad.isReady();
        } else {
            return false;
        }
    }

    public boolean isAdDisplayed(){
        return adDisplayed;
    }

    @Override
    public boolean showInterstitial(String placementId, String sessionId, String token) {
        // The session id and token are stored before the readiness check, so they are set even
        // when nothing is shown.
        MediationPlugin.instance.setSessionId(sessionId);
        MediationPlugin.instance.setToken(token);

        AdUnit adInfo = adInfosByPlacement.get(placementId);

        if (isReady(placementId)) {
            Log.d("wordsearch", "mediation log: max: interstitial: " + placementId + ": is ready and is shown");

            MaxInterstitialAd ad = getLoadedAd(placementId);
            if(ad == null) return false;

            MediationPlugin.instance.getActivity().runOnUiThread(() -> showAdNow(ad, placementId) );

            // adInfo is non-null here because isReady succeeded only through the same placement
            // lookup.
            trackEvent(adInfo, "view_request", "",  "" + AdTimer.getElapsed(), adInfo.getAdUnitId());

            return true;
        } else {
            Log.d("wordsearch", "mediation log: max: interstitial: " + placementId + ": is not ready and not shown");
            // This branch can be reached with an unknown placement, hence the null guard on the ad
            // unit id.
            trackEvent(adInfo, "view_error",   "",   "" + AdTimer.getElapsed(), adInfo == null ? "" : adInfo.getAdUnitId());

            return false;
        }
    }

    private static void showAdNow(MaxInterstitialAd ad, String placement) {

        // The placement name is passed through to MAX with the show call.
        ad.showAd(placement);

    }

    @Override
    public void onInit(){
        // Builds an ad and the reverse mapping for every unit registered so far.
        for(Map.Entry<String, AdUnit> entry: adInfosByPlacement.entrySet()){
            AdUnit adInfo = entry.getValue();

            createAd(adInfo);

            placementByUnitId.put(adInfo.getAdUnitId(), adInfo.getName());
        }

        // Set before tryLoad so later registerAd and loadIfIdle calls are accepted.
        initialized = true;

        Analytics.logEvent("ad_tracking_max", "interstitial_init", networkName, "", "", "", "", "", "");


        tryLoad(0);
    }

    @Override
    public void onAdClicked(MaxAd ad){

        Log.d("wordsearch", "mediation log: max: interstitial: " + ad.getPlacement() + ": onAdClicked");

        AdUnit adInfo = getAdInfo(ad.getAdUnitId());

        // Extra info is joined with "@": ad unit id, network placement, waterfall name.
        String info = adInfo.getAdUnitId() + "@" + ad.getNetworkPlacement() + "@" + ad.getWaterfall().getName();

        trackEvent(adInfo, "click", ad.getAdReviewCreativeId(), ad.getNetworkName(), info);

        MediationPlugin.instance.trackClick(adInfo);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error){
       Log.d("wordsearch", "mediation log: max: interstitial: " + ad.getPlacement() + ": onAdDisplayFailed");

       AdUnit adInfo = getAdInfo(ad.getAdUnitId());

       String info = adInfo.getAdUnitId() + "@" + ad.getWaterfall().getName();

       // Reports the time since shown and the first 50 characters of the error, then requests a
       // new ad at once.
       trackEvent(adInfo, "view_fail",  "" + adInfo.getTimeSinceShown(), "" + error.toString().substring(0,50), info);

       loadInterstitial(adInfo);
   }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("wordsearch", "mediation log: max: interstitial: " + ad.getPlacement() + ": onAdDisplayed, network " + ad.getNetworkName());
        // Stays true until onAdHidden clears it.
        adDisplayed = true;

        AdUnit adInfo = getAdInfo(ad.getAdUnitId());

        // Joins time since shown, time since reveal and retry count with "@". These are read
        // before markRevealed resets the reveal time.
        String aggregates = "" + adInfo.getTimeSinceShown() + "@" + adInfo.getTimeSinceReveal() + "@" + adInfo.getRetryCount();

        String info = adInfo.getAdUnitId() + "@" + ad.getNetworkPlacement() + "@" + ad.getWaterfall().getName();

        trackEvent(adInfo, "view", aggregates,  ad.getNetworkName(), info);

        adInfo.markRevealed();

        MediationPlugin.instance.notifyAdDisplayed(adInfo);

       // Revenue tracking is wrapped so a failure there is logged without affecting the display
       // handling above.
       try {
           trackRevenue(getAdInfo(ad.getAdUnitId()),
                   ad.getAdReviewCreativeId(),
                   ad.getNetworkName(),
                   ad.getNetworkPlacement(),
                   "",
                   "" + ad.getRevenue());
       } catch(Exception e){
           e.printStackTrace();
           ErrorLog.log(e);
       }
    }

    @Override
    public void onAdHidden(MaxAd ad){
        Log.d("wordsearch", "mediation log: max: interstitial: " + ad.getPlacement() + ": onAdHidden");

        AdUnit adInfo = getAdInfo(ad.getAdUnitId());

        // Cleared before the null check so the flag resets even for an unknown ad unit.
        adDisplayed = false;

        if(adInfo == null){
            AdStats.recordHidden();
            return;
        }

        notifyAdHidden(adInfo);

        // Type 3 records a hide and type 1 records a show; other types record nothing in AdStats.
        if(adInfo.getPsAdType() == 3){
            AdStats.recordHidden();
        } else if(adInfo.getPsAdType() == 1){
            AdStats.recordShown();
        }

        String info = adInfo.getAdUnitId() + "@" + ad.getNetworkPlacement();
        trackEvent(adInfo, "close", ad.getAdReviewCreativeId(), ad.getNetworkName(), info);


        // A reload follows only when the config value parses to 0; a non-numeric value makes
        // parseInt throw.
        if(Integer.parseInt(ConfigStore.get("psciRenderRateInterstitials")) == 0){
            tryLoad(adInfo.getPsAdType());
        }
    }

    @Override
    public void onAdLoadFailed(String placement, MaxError error){
        // The first argument is resolved through getAdInfo, which looks up by ad unit id.
        AdUnit adInfo = getAdInfo(placement);
        if(adInfo  == null){
            Analytics.logEvent("debug", "ad_tracking", "interstitial", "fail", "ad_unit_null", "", "", "", "");
            return;
        }

        // Releases the slot taken in loadInterstitial so tryLoad can start this type again.
        loadingCounts[adInfo.getPsAdType()]--;

        Log.i("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() +": interstitial failed to load:" + loadingCounts[adInfo.getPsAdType()] + " - " + error);

        onPlacementLoadStatus(false, adInfo);

        String info = adInfo.getAdUnitId() + "@" + error.getWaterfall().getName();
        trackEvent(adInfo, "load_fail", "" + adInfo.getTimeSinceRequest(), error.toString().substring(0,50), info);

        String eventId = "ad_tracking_max-" + adInfo.getMediationAdType() + "-load_fail";
        Analytics.logEvent("exception", "", error.toString(), eventId, "", "", "", "", "");

        adInfo.incrementFailCount();

        // Exponential backoff, capped at 64 seconds
        long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2.0, Math.min(6, adInfo.getFailCount())));
        // The delay is 2 to the power min(6, failCount) seconds: for example failCount 1 gives
        // 2000 ms, 3 gives 8000 ms, and 6 or more gives 64000 ms.
        Log.d("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": load failure, retry after: " + delay + " " + adInfo.getFailCount());
        // The Handler uses the Looper of the thread running this callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                String info = adInfo.getAdUnitId() + "@" + error.getWaterfall().getName();
                trackEvent(adInfo, "retry", "" + adInfo.getFailCount(), "", info);

                // The retry goes through loadInterstitial, so it raises the loading count again.
                loadInterstitial(adInfo);

            } }, delay);


    }

    @Override
    public AdUnit getAdInfo(String id){
        try {
            // An unknown id yields a null placement, and the HashMap lookup with a null key then
            // returns null.
            String placement = placementByUnitId.get(id);
            return adInfosByPlacement.get(placement);

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdUnit adInfo = getAdInfo(ad.getAdUnitId());
        if(adInfo  == null){
            Analytics.logEvent("debug", "ad_tracking", "interstitial", "loaded", "ad_unit_null", "", "", "", "");
            return;
        }

        adInfo.markLoaded();

        // Releases the loading slot even when the ad turns out not to be ready below.
        loadingCounts[adInfo.getPsAdType()]--;

        Log.i("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": is loaded:" + loadingCounts[adInfo.getPsAdType()] + " - " + adInfo.getAdUnitId());

        MaxInterstitialAd adObj = adsByUnitId.get(adInfo.getAdUnitId());

        if(adObj == null){
            return;
        }

        // A load callback whose stored ad is not ready is reported as "load_s_fail" and passed as
        // not ready to onPlacementLoadStatus.
        boolean ready = adObj.isReady();
        String api = "load";
        if(!ready) {
            Log.d("wordsearch", "mediation log: max: interstitial: " + adInfo.getName() + ": is loaded: fail" + ad.getNetworkName() + " - " + adInfo.getAdUnitId());
            api = "load_s_fail";
        }

        onPlacementLoadStatus(ready, adInfo);

        String info = adInfo.getAdUnitId() + "@" + ad.getNetworkPlacement() + "@" + ad.getWaterfall().getName();
        // The aggregate field joins time since request, time since load and retry count with "@".
        trackEvent(adInfo, api, "" + adInfo.getTimeSinceRequest() + "@" + adInfo.getTimeSinceLoad() + "@" + adInfo.getRetryCount(), ad.getNetworkName(), info);

        trackEvent(adInfo, "load_status",  "", adInfo.getName(), info);

        adInfo.markShown();
        // Resetting the fail count makes the next failure back off from 2 seconds again.
        adInfo.resetFailCount();
    }

}
