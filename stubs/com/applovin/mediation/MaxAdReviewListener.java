/*
 * Stand-in for the AppLovin MAX SDK's ad review listener (an ad service, not rebuilt here).
 */
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
