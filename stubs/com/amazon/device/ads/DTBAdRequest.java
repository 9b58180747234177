/*
 * Stand-in for Amazon APS's bid request (an ad service, not rebuilt here): answers on the main
 * looper; a size with a non-empty slot id gets a bid, an empty one fails.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class DTBAdRequest {
    private DTBAdSize size;

    /**
     * Keeps a single size where the real setSizes accepts several; a later call replaces the
     * earlier one.
     */
    public void setSizes(DTBAdSize size) {
        this.size = size;
    }

    public void loadAd(DTBAdCallback callback) {
        Log.i("APS", "bid request " + size);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (size.getSlotUUID().isEmpty()) {
                callback.onFailure(new AdError("no slot id"));
            } else {
                callback.onSuccess(new DTBAdResponse(size));
            }
        });
    }
}
