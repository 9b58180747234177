/*
 * Stand-in for Amazon APS's registration (an ad service, not rebuilt here): logs the app key and
 * settings.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Every method only logs; getInstance returns a new object each call, unlike the APS singleton.
 */
public class AdRegistration {
    public static AdRegistration getInstance(String appKey, Context context) {
        Log.i("APS", "registered app " + appKey);
        return new AdRegistration();
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        Log.i("APS", "ad network " + info.getNetwork());
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        Log.i("APS", "MRAID versions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        Log.i("APS", "MRAID policy " + policy);
    }

    public static void enableTesting(boolean enabled) {
        Log.i("APS", "testing " + enabled);
    }

    public static void enableLogging(boolean enabled) {
        Log.i("APS", "logging " + enabled);
    }
}
