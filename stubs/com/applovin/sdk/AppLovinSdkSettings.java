/*
 * Stand-in for the AppLovin MAX SDK's settings (an ad service, not rebuilt here): kept values only.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String userIdentifier;
    private boolean verboseLogging;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
