/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the members this project
 * calls. Initialisation answers on the main looper; the debugger only logs that it opened.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("MAX", "SDK initialized: provider " + mediationProvider + ", user " + settings.getUserIdentifier()
                    + ", verbose " + settings.isVerboseLoggingEnabled());
            // An empty configuration each time; the SDK's carries fetched settings.
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void showMediationDebugger() {
        Log.i("MAX", "mediation debugger shown");
    }
}
