/*
 * Stand-in for the AppLovin MAX SDK's ad formats (an ad service, not rebuilt here).
 */
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER, INTERSTITIAL;

    public boolean isAdViewAd() {
        return this == BANNER;
    }

    // The full screen width with a phone banner's height, in dp.
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        // Fixed height 50; the SDK computes an adaptive one.
        return new AppLovinSdkUtils.Size(activity.getResources().getConfiguration().screenWidthDp, 50);
    }
}
