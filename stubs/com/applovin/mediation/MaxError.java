/*
 * Stand-in for the AppLovin MAX SDK's error (an ad service, not rebuilt here).
 */
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;
    private final String adUnitId;

    public MaxError(int code, String message, String adUnitId) {
        this.code = code;
        this.message = message;
        this.adUnitId = adUnitId;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(adUnitId);
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
