/*
 * Stand-in for the AppLovin MAX SDK's rewarded ad (an ad service, not rebuilt here): with no
 * listener set, a load is only logged.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

public class MaxRewardedAd {
    private final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new object each call; the SDK reuses one per ad unit id.
        return new MaxRewardedAd(adUnitId);
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.i("MAX", adUnitId + ": local extra " + key);
    }

    public void loadAd() {
        Log.i("MAX", "load " + adUnitId);
    }
}
