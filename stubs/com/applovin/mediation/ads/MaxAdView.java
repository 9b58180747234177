/*
 * Stand-in for the AppLovin MAX SDK's banner view (an ad service, not rebuilt here). A fill is
 * paid at the mCv4b price-ceiling extra when one is set, else 0. Auto refresh and extras are logged.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    private String placement;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setExtraParameter(String key, String value) {
        Log.i("MAX", adUnitId + ": extra " + key + "=" + value);
        extras.put(key, value);
    }

    /**
     * The value is dropped here; the SDK keeps it for the mediated networks.
     */
    public void setLocalExtraParameter(String key, Object value) {
        Log.i("MAX", adUnitId + ": local extra " + key);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Ignored here, so onCreativeIdGenerated never fires.
     */
    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
    }

    public void loadAd() {
        Loads.answer(adUnitId, listener, () -> {
            String ceiling = extras.get("mCv4b");
            MaxAd ad = new MaxAd(MaxAdFormat.BANNER, adUnitId, placement, ceiling == null ? 0 : Double.parseDouble(ceiling));
            listener.onAdLoaded(ad);
            revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void startAutoRefresh() {
        Log.i("MAX", adUnitId + ": auto refresh started");
    }

    public void stopAutoRefresh() {
        Log.i("MAX", adUnitId + ": auto refresh stopped");
    }

    public void destroy() {
        Log.i("MAX", adUnitId + ": destroyed");
        listener = null;
    }
}
