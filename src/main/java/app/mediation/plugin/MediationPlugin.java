/*
 * Bridges Dart method calls and Android activity events to the mediation backend held in
 * MediationRegistry.provider. handleDartCall reads the action name and routes it to a private
 * handler or a static wrapper, and most of these forward straight to the provider; the activity
 * lifecycle methods forward the same way. Shared state such as the uid, the activity and the
 * ad-units-computed flag lives on the static instance through its MediationState fields, and some
 * calls are gated by that flag. Outgoing events are built as JSON with route mediation and sent
 * through Transport, while load, display and hide events go to AdStats.
 */
package app.mediation.plugin;

import android.app.Activity;
import android.util.Log;

import in.playsimple.common.Analytics;
import in.playsimple.common.SessionManager;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;

import app.mediation.stats.AdStats;
import ads.BannerHost;

import app.mediation.util.AdTimer;
import app.mediation.util.ErrorLog;

import bridge.Transport;

import app.mediation.api.AdUnit;
import app.mediation.api.MediationRegistry;

public class MediationPlugin
extends MediationState {
    /**
     * This is the single shared instance; most state reads and writes in this class go through
     * this field rather than through this.
     */
    public static MediationPlugin instance = new MediationPlugin();

    public static void grantAllConsents() {
        Log.i("wordsearch", "mediation log: max: grant consent call mediation");
        MediationRegistry.provider.setConsent(true);
    }

    /**
     * The static wrappers read provider on every call, so reassigning MediationRegistry.provider
     * takes effect immediately.
     */
    public static boolean hidePlacement(String placementName, String screenName, String levelName) {
        return MediationRegistry.provider.hidePlacement(placementName, screenName, levelName);
    }

    public static boolean isAnyPlacementAvailable(String str) {
        return MediationRegistry.provider.isAnyPlacementAvailable(str);
    }

    public static boolean isPlacementAvailable(String str) {
        return MediationRegistry.provider.isPlacementAvailable(str);
    }

    public static void loadAdForPlacement(String placementName) {
        MediationRegistry.provider.loadAdForPlacement(placementName);
    }

    public static void loadAdForPlacements(String placementNames) {
        MediationRegistry.provider.loadAdForPlacements(placementNames);
    }

    public static boolean retryAdLoadForPlacementType(int mediationPlacementType, int psPlacementType) {
        return MediationRegistry.provider.retryAdLoad(mediationPlacementType, psPlacementType);
    }

    private void onConfigLoaded() {
        Log.i("wordsearch", "mediation log: mediationDartConfigLoaded");
        AdStats.onConfigLoaded();
    }

    private void onUnitsComputed(String adUnits) {
        // This runs only once: after the first call sets the flag, later unitsComputed messages
        // are ignored, including their adUnits payload.
        if (MediationPlugin.instance.isAdUnitsComputed()) {
            return;
        }
        this.computeAdUnits(adUnits);
        // The flag is set only after computeAdUnits returns, so an exception there leaves it false
        // and a later call can try again.
        MediationPlugin.instance.setAdUnitsComputed(true);
        // Records, as the strings true or false, whether pending units and consent were present at
        // this moment, before the reset decision below.
        Analytics.logEvent("ad_tracking", "adUnits_computed", "from_dart", "" + AdStats.hasPendingUnits(), "" + MediationRegistry.provider.hasConsent(), "", "", "", "");
        // With pending units or existing consent the provider is reset; with neither, the units
        // are computed but no reset happens.
        if (AdStats.hasPendingUnits() || MediationRegistry.provider.hasConsent()) {
            MediationRegistry.provider.reset();
        }
    }

    private static void revokeAllConsents() {
        MediationRegistry.provider.setOptedOut(true);
    }

    private void updateCpmCeilAfterImpression(String cpmCeil) {
        MediationRegistry.provider.updateCpmCeil(cpmCeil);
    }

    public static boolean showAnyPlacementAvailable(String placementNames, String screenName, String levelName) {
        return MediationRegistry.provider.showAnyPlacement(placementNames, screenName, levelName);
    }

    public static boolean showPlacement(String placementName, String screenName, String levelName) {
        return MediationRegistry.provider.showPlacement(placementName, screenName, levelName);
    }

    private void handleSessionData(MethodCall methodCall) {
        // The session is marked as sent before forwarding, so the flag is already set even if the
        // provider's handler throws.
        MediationPlugin.instance.setSessionSent(true);
        MediationRegistry.provider.handleSessionData(methodCall);
    }

    private boolean updateMediationConsentStatus(String optedOutStr, String reason) {
        Log.d("wordsearch", "mediation log: consent: got call from dart to native: " + optedOutStr + ":" + reason);
        // Only the exact string true opts out; false, True or any other text grants consent
        // instead, and a null argument throws NullPointerException here. For example,
        // optedOut=false calls setConsent(true) and passes false with the reason to BannerHost.
        boolean optedOut = optedOutStr.equals("true");
        if (optedOut) {
            MediationRegistry.provider.setOptedOut(true);
        } else {
            MediationRegistry.provider.setConsent(true);
        }
        BannerHost.setConsentStatus(optedOut, reason);
        // Reports success to Dart whatever the provider did.
        return true;
    }

    private void computeAdUnits(String adUnits) {
        MediationRegistry.provider.computeAdUnits(adUnits);
    }

    private void setBannerCpmCeil(String networkName, String cpmCeil) {
        MediationRegistry.provider.setBannerCpmCeil(networkName, cpmCeil);
    }

    private void updateBannerUnitWithCpmCeil(String adUnits, String cpmCeil) {
        // Banner updates that arrive before unitsComputed has run are dropped, not queued.
        if (!MediationPlugin.instance.isAdUnitsComputed()) {
            return;
        }
        MediationRegistry.provider.updateBannerUnit(adUnits, cpmCeil);
    }

    /**
     * Every event carries route mediation, the action name and the tablet flag; the unit's
     * identity JSON is nested only when a unit is given. A failing put is logged and the partly
     * built object is still returned.
     */
    public JSONObject buildEventJson(String action, AdUnit adUnit) {
        JSONObject json = new JSONObject();
        try {
            json.put("route", "mediation");
            json.put("action", action);
            json.put("isTablet", AdTimer.isTablet());
            if (adUnit != null) {
                json.put("adUnit", adUnit.toJson());
            }
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
        return json;
    }

    public String fetchUid() {
        // Returns the cached uid when it is set; otherwise it starts SessionManager with the
        // stored activity if needed, caches that uid and returns it.
        String uid = MediationPlugin.instance.getUid();
        if (uid != null) return uid;
        try {
            if (!SessionManager.isStarted()) {
                SessionManager.start(MediationPlugin.instance.getActivity());
            }
            MediationPlugin.instance.setUid(SessionManager.getInstance().getUid());
            return MediationPlugin.instance.getUid();
        }
        catch (Exception e) {
            Log.e("wordsearch", "mediation log: sync id: exception fetching from native " + e.getMessage());
            // The empty string is returned without being cached, so the next call asks
            // SessionManager again.
            return "";
        }
    }

    // Dispatches a call from Dart by its action name; unknown actions return false.
    public boolean handleDartCall(MethodCall methodCall) {
        // Dart supplies the action name under the key a; if the key is missing, false is returned
        // before anything is logged.
        String action = methodCall.argument("a");
        if (action == null) {
            return false;
        }
        Log.i("wordsearch", "mediation log: handleDartCall " + action);
        switch (action) {
            // default is listed first but matches only unlisted actions; every case except
            // showMediationDebugger returns inside the switch.
            default: {
                return false;
            }
            case "setUid": {
                // This writes through this rather than instance, and a missing uid argument stores
                // null, which fetchUid then treats as not yet fetched.
                this.setUid(methodCall.argument("uid"));
                return true;
            }
            case "revokeAllConsents": {
                MediationPlugin.revokeAllConsents();
                return true;
            }
            case "grantAllConsents": {
                MediationPlugin.grantAllConsents();
                return true;
            }
            case "unitsComputed": {
                String adUnits = methodCall.argument("adUnits");
                this.onUnitsComputed(adUnits);
                return true;
            }
            case "updateMediationConsentStatus": {
                String optedOut = methodCall.argument("optedOut");
                String optReason = methodCall.argument("optReason");
                return this.updateMediationConsentStatus(optedOut, optReason);
            }
            case "sessionData": {
                this.handleSessionData(methodCall);
                return true;
            }
            case "setBannerCPMCeil": {
                String adUnit = methodCall.argument("adUnit");
                String cpmCeil = methodCall.argument("cpmCeil");
                this.setBannerCpmCeil(adUnit, cpmCeil);
                return true;
            }
            case "newCPMCeilAfterBannerImpression": {
                String cpmCeil = methodCall.argument("cpmCeil");
                this.updateCpmCeilAfterImpression(cpmCeil);
                return true;
            }
            case "updatedBannerUnitWithCPMCeil": {
                String adUnits = methodCall.argument("adUnits");
                String cpmCeil = methodCall.argument("cpmCeil");
                this.updateBannerUnitWithCpmCeil(adUnits, cpmCeil);
                return true;
            }
            case "configLoaded": {
                this.onConfigLoaded();
                return true;
            }
            case "loadAdForPlacements": {
                // The plural names arrive as one colon-separated string and are passed on unsplit.
                String placementNames = methodCall.argument("colonSeparatedPlacementNames");
                MediationPlugin.loadAdForPlacements(placementNames);
                return true;
            }
            case "loadAdForPlacement": {
                String placementName = methodCall.argument("placementName");
                MediationPlugin.loadAdForPlacement(placementName);
                return true;
            }
            case "isAnyPlacementAvailable": {
                String placementNames = methodCall.argument("colonSeparatedPlacementNames");
                return MediationPlugin.isAnyPlacementAvailable(placementNames);
            }
            case "isPlacementAvailable": {
                String placementName = methodCall.argument("placementName");
                return MediationPlugin.isPlacementAvailable(placementName);
            }
            case "showAnyPlacementAvailable": {
                // Unlike the load and availability calls, this reads its names from
                // placementNames, and puzzleInfo becomes the provider's levelName.
                String placementNames = methodCall.argument("placementNames");
                String screen = methodCall.argument("screen");
                String puzzleInfo = methodCall.argument("puzzleInfo");
                return MediationPlugin.showAnyPlacementAvailable(placementNames, screen, puzzleInfo);
            }
            case "showPlacement": {
                String placementName = methodCall.argument("placementName");
                String screen = methodCall.argument("screen");
                String puzzleInfo = methodCall.argument("puzzleInfo");
                return MediationPlugin.showPlacement(placementName, screen, puzzleInfo);
            }
            case "hidePlacement": {
                String placementName = methodCall.argument("placementName");
                String screen = methodCall.argument("screen");
                String puzzleInfo = methodCall.argument("puzzleInfo");
                return MediationPlugin.hidePlacement(placementName, screen, puzzleInfo);
            }
            case "retryAdLoadForPlacementType": {
                Integer mediationPlacementType = methodCall.argument("mediationPlacementType");
                Integer psPlacementType = methodCall.argument("psPlacementType");
                // Both Integer arguments are unboxed to int here, so a missing one throws
                // NullPointerException.
                return MediationPlugin.retryAdLoadForPlacementType(mediationPlacementType, psPlacementType);
            }
            case "showMediationDebugger": 
        }
        // Only showMediationDebugger reaches this line: its case has no body, so control falls out
        // of the switch.
        MediationRegistry.provider.showDebugger();
        return true;
    }

    public void initMediation() {
        Log.i("wordsearch", "mediation log: mediation init");
        MediationRegistry.provider.initMediation();
    }

    public void prepare() {
        MediationRegistry.provider.prepare();
    }

    /**
     * Activity lifecycle callbacks map one to one onto the provider's matching on methods.
     */
    public void onActivityDestroy() {
        MediationRegistry.provider.onDestroy();
    }

    public void onActivityPause() {
        MediationRegistry.provider.onPause();
    }

    public void flush() {
        MediationRegistry.provider.flush();
    }

    public void onActivityResume() {
        MediationRegistry.provider.onResume();
    }

    public void onActivityStart() {
        MediationRegistry.provider.onStart();
    }

    public AdUnit getAdUnit(String name) {
        return MediationRegistry.provider.getAdUnit(name);
    }

    public void onActivityStop() {
        MediationRegistry.provider.onStop();
    }

    public void attachActivity(Activity activity) {
        // Stores the activity on the shared instance; fetchUid later uses it to start
        // SessionManager.
        MediationPlugin.instance.setActivity(activity);
    }

    public void updateConsentStatus(boolean optedOut) {
        // Uses BannerHost's one-argument form without a reason, unlike the Dart consent path.
        BannerHost.setConsentStatus(optedOut);
        JSONObject json = new JSONObject();
        try {
            json.put("route", "mediation");
            json.put("action", "updateConsentStatus");
            // The status is sent as the string true or false, not as a JSON boolean.
            json.put("status", "" + optedOut);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
        Transport.send(json.toString(), false);
    }

    public void trackClick(AdUnit adUnit) {
        // Click events reuse buildEventJson with the action adClicked.
        Transport.send(buildEventJson("adClicked", adUnit).toString(), false);
    }

    public void notifyAdDisplayed(AdUnit adUnit) {
        AdStats.onAdDisplayed(adUnit);
    }

    public void notifyAdHidden(AdUnit adUnit) {
        AdStats.onAdHidden(adUnit);
    }

    public void onPlacementLoadStatus(boolean loaded, AdUnit adUnit) {
        // A null unit is logged to analytics but is still passed to updatePlacementLoadStatus
        // below.
        if (adUnit == null) {
            Analytics.logEvent("debug", "ad_tracking", "placement_load_status", "" + loaded, "ad_unit_null", "", "", "", "");
        }
        // Only a non-null unit whose name is already a key in placementLoadStatus has its entry
        // reset to false first; new names are not inserted here, whatever the value of loaded.
        if (!(adUnit == null || adUnit.getName() == null || !AdStats.placementLoadStatus.containsKey(adUnit.getName()))) {
            AdStats.placementLoadStatus.put(adUnit.getName(), false);
        }
        AdStats.updatePlacementLoadStatus(loaded, adUnit);
    }
}
