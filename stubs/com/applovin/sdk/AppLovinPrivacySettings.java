/*
 * Stand-in for the AppLovin MAX SDK's privacy settings (an ad service, not rebuilt here): the
 * user's consent and do-not-sell choice are kept as set.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static void setDoNotSell(boolean optedOut, Context context) {
        doNotSell = optedOut;
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
