/*
 * Checks that each consent call from Dart sets the AppLovin privacy settings, and that a consent
 * update made on the native side goes back to Dart as JSON and into analytics.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mediation.plugin.MediationPlugin;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Given consent means hasUserConsent is true and do-not-sell is false; withheld consent means
     * the reverse.
     */
    private static void assertConsent(boolean given) {
        assertEquals(given, AppLovinPrivacySettings.hasUserConsent(null));
        assertEquals(!given, AppLovinPrivacySettings.isDoNotSell(null));
    }

    @Test
    public void consentCallsSetMaxPrivacySettings() {
        DartSide dart = new DartSide();
        dart.call("grantAllConsents");
        assertConsent(true);
        dart.call("revokeAllConsents");
        assertConsent(false);
        // optedOut arrives as the string "false", not a boolean, and opting out is the opposite of
        // consent.
        dart.call("updateMediationConsentStatus", "optedOut", "false", "optReason", "accepted");
        assertConsent(true);
        dart.call("updateMediationConsentStatus", "optedOut", "true", "optReason", "declined");
        assertConsent(false);
    }

    @Test
    public void updateConsentStatusReachesBannerHostAndDart() {
        DartSide dart = new DartSide();
        MediationPlugin.instance.updateConsentStatus(true);
        // Idles the main looper so that work posted by updateConsentStatus runs before the checks.
        DartSide.idle();
        // The status reaches Dart as the string "true" inside a mediation route message.
        assertEquals(List.of("{\"route\":\"mediation\",\"action\":\"updateConsentStatus\",\"status\":\"true\"}"), dart.sentToDart());
        assertTrue(DartSide.analytics().stream().anyMatch(event -> event.startsWith("ad_tracking|consent_status|true|")));
    }
}
