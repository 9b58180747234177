/*
 * Drives one scripted session through DartSide in a JVM test, making the calls Dart would make and
 * in its order: session data, config, consent, the ad units, then availability, show and hide
 * requests and an action no handler knows. Each answer is printed as it arrives, then the messages
 * collected for Dart and the analytics events.
 */
package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Dart's part of one game session (Flutter does not run here) and prints each answer, the
 * JSON messages that reached Dart, and the analytics events. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExample {
    @Test
    public void session() {
        // Robolectric's Log shadow writes to standard output from here, so log lines appear
        // between the printed answers.
        ShadowLog.stream = System.out;
        DartSide dart = new DartSide();
        // The varargs alternate key and value, so "sessionId", "session-1" is one pair; an odd
        // count leaves a key without a value.
        send(dart, "sessionData", "sessionId", "session-1", "token", "token-1", "bannerVariant", 1, "interstitialVariant", 1, "rewardedVariant", 1);
        send(dart, "configLoaded");
        send(dart, "updateMediationConsentStatus", "optedOut", "false", "optReason", "accepted");
        send(dart, "unitsComputed", "adUnits", DartSide.UNITS);
        send(dart, "isPlacementAvailable", "placementName", "INTERSTITIAL_LEVEL");
        send(dart, "showPlacement", "placementName", "INTERSTITIAL_LEVEL", "screen", "level_end", "puzzleInfo", "level 3");
        send(dart, "showPlacement", "placementName", "BANNER_HOME", "screen", "home", "puzzleInfo", "");
        send(dart, "hidePlacement", "placementName", "BANNER_HOME", "screen", "level", "puzzleInfo", "");
        send(dart, "noSuchAction");
        System.out.println("== messages that reached Dart");
        dart.sentToDart().forEach(System.out::println);
        System.out.println("== analytics events");
        // Log echoing stops before the analytics list is printed, so that section holds only the
        // events.
        ShadowLog.stream = null;
        DartSide.analytics().forEach(System.out::println);
    }

    private static void send(DartSide dart, String action, Object... keysAndValues) {
        System.out.println("== Dart calls " + action);
        System.out.println("== answer: " + dart.call(action, keysAndValues));
    }
}
