/*
 * Sets out the contract for the mediation backend that MediationPlugin drives: computing and
 * looking up ad units, loading, checking, showing and hiding placements by name, consent, CPM
 * ceilings, session data and activity lifecycle. The plugin fills the plural placement parameters
 * of loadAdForPlacements and isAnyPlacementAvailable from a Dart argument named
 * colonSeparatedPlacementNames. It passes a Dart puzzleInfo value as levelName.
 */
package app.mediation.api;

import io.flutter.plugin.common.MethodCall;

public interface MediationApi {
    public void computeAdUnits(String jsonString);

    public AdUnit getAdUnit(String name);

    public void initMediation();

    public void loadAdForPlacement(String placementName);

    public void loadAdForPlacements(String placementNames);

    public boolean isPlacementAvailable(String placementName);

    public boolean isAnyPlacementAvailable(String placementNames);

    public boolean showPlacement(String placementName, String screenName, String levelName);

    public boolean hidePlacement(String placementName, String screenName, String levelName);

    public boolean showAnyPlacement(String placementNames, String screenName, String levelName);

    public boolean retryAdLoad(int mediationAdTypeInt, int psAdType);

    public void showDebugger();

    public void setConsent(boolean status);

    public void setOptedOut(boolean status);

    public boolean hasConsent();

    public void updateCpmCeil(String cpmCeil);

    public void setBannerCpmCeil(String adUnitName, String cpm);

    public void handleSessionData(MethodCall methodCall);

    public void updateBannerUnit(String adUnits, String cpm);

    /**
     * The plugin calls reset once, after the first ad unit computation, when stats report pending
     * units or consent is already held.
     */
    public void reset();

    public void prepare();

    public void onStart();

    public void onStop();

    public void onResume();

    public void onDestroy();

    public void onPause();

    public void flush();
}
