/*
 * Stand-in for the AppLovin MAX SDK's rewarded ad (an ad service, not rebuilt here): one object
 * per ad unit; with no listener set, a load is only logged.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setLocalExtraParameter(String key, Object value) {
        Log.i("MAX", adUnitId + ": local extra " + key);
    }

    public void loadAd() {
        Log.i("MAX", "load " + adUnitId);
    }
}
