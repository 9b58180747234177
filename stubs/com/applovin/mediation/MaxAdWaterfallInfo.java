/*
 * Stand-in for the AppLovin MAX SDK's waterfall info (an ad service, not rebuilt here): each ad
 * unit is served by one waterfall named after it.
 */
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    private final String adUnitId;

    public MaxAdWaterfallInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getName() {
        return "waterfall-" + adUnitId;
    }
}
