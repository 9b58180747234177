/*
 * Stand-in helper of the AppLovin MAX SDK (an ad service, not rebuilt here): answers a load
 * asynchronously on the main looper. A non-empty ad unit id fills; an empty one fails.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class Loads {
    static void answer(String adUnitId, MaxAdListener listener, Runnable fill) {
        Log.i("MAX", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Ad load failed: the ad unit id is empty, no ad can be requested", adUnitId));
            } else {
                // Any non-empty id fills here; the SDK can still report no fill.
                fill.run();
            }
        });
    }
}
