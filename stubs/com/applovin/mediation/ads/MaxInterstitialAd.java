/*
 * Stand-in for the AppLovin MAX SDK's interstitial (an ad service, not rebuilt here). A shown ad
 * is displayed, then hidden, on the main looper, and is no longer ready.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Ignored here, so no creative ids are reported.
     */
    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
    }

    /**
     * The value is dropped here, unlike in the SDK.
     */
    public void setLocalExtraParameter(String key, Object value) {
        Log.i("MAX", adUnitId + ": local extra " + key);
    }

    public void loadAd() {
        Loads.answer(adUnitId, listener, () -> {
            ready = true;
            listener.onAdLoaded(new MaxAd(MaxAdFormat.INTERSTITIAL, adUnitId, null, 0));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement) {
        MaxAd ad = new MaxAd(MaxAdFormat.INTERSTITIAL, adUnitId, placement, 0);
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> listener.onAdDisplayFailed(ad, new MaxError(-23, "Attempting to show an ad that is not ready", adUnitId)));
            return;
        }
        ready = false;
        Log.i("MAX", adUnitId + ": shown at " + placement);
        main.post(() -> {
            listener.onAdDisplayed(ad);
            revenueListener.onAdRevenuePaid(ad);
        });
        // Hidden right after display here; the SDK hides it only when the user closes the ad.
        main.post(() -> listener.onAdHidden(ad));
    }
}
