/*
 * Stand-in for Amazon APS's bid callback (an ad service, not rebuilt here).
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
