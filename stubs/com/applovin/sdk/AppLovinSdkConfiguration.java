/*
 * Stand-in for the AppLovin MAX SDK's configuration (an ad service, not rebuilt here): what
 * initialisation hands its listener.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
