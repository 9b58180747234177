/*
 * Stand-in for the AppLovin MAX SDK's loaded ad (an ad service, not rebuilt here): its values come
 * from the request, served by the SDK's own network from one waterfall.
 */
package com.applovin.mediation;

/**
 * A class that tests construct directly, where the real MaxAd is an interface the SDK implements.
 */
public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String placement;
    private final double revenue;

    public MaxAd(MaxAdFormat format, String adUnitId, String placement, double revenue) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.revenue = revenue;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        // Always AppLovin here; the real SDK names whichever network served the ad.
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        // Gives the unit id back, where the real SDK gives the serving network's own placement id.
        return adUnitId;
    }

    public String getAdReviewCreativeId() {
        return "creative-" + adUnitId;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(adUnitId);
    }
}
