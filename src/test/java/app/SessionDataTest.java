/*
 * Stores session variant keys in runtime_data and sends session data. It then checks that
 * computing units registers APS, asks for a banner bid and an interstitial bid, and attaches each
 * bid to its MAX unit before that unit loads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mediation.plugin.MediationPlugin;

@RunWith(RobolectricTestRunner.class)
public class SessionDataTest {
    /**
     * Both indexOf values find first occurrences. A missing attach gives -1 and fails, and an
     * attach must come before the unit's first load.
     */
    private static void assertBidAttachedBeforeLoad(List<String> max, String adUnitId) {
        int attached = max.indexOf(adUnitId + ": local extra amazon_ad_response");
        assertTrue(attached >= 0 && attached < max.indexOf("load " + adUnitId));
    }

    @Test
    public void sessionVariantsNamedInRuntimeDataEnableAmazonBids() {
        DartSide dart = new DartSide();
        // commit writes synchronously, so the keys are stored before sessionData is sent.
        // bannerVariant 3 and interstitialVariant 4 appear in these values; rewardedVariant 5
        // appears in neither.
        dart.controller.get().getSharedPreferences("runtime_data", Context.MODE_PRIVATE).edit()
                .putString("aapsev_bn", "3").putString("aapsev_it", "1_4").commit();
        dart.call("sessionData", "sessionId", "session-7", "token", "token-7", "bannerVariant", 3, "interstitialVariant", 4, "rewardedVariant", 5);
        assertEquals("session-7", MediationPlugin.instance.getSessionId());
        assertEquals("token-7", MediationPlugin.instance.getToken());

        dart.computeUnits(DartSide.UNITS);
        List<String> aps = DartSide.logs("APS");
        // The APS lines name fixed placeholder ids that these tests match exactly.
        assertTrue(aps.contains("registered app YOUR_APS_APP_ID"));
        assertTrue(aps.contains("bid request 320x50 YOUR_APS_BANNER_SLOT_ID"));
        assertTrue(aps.contains("bid request 320x480 YOUR_APS_INTERSTITIAL_SLOT_ID"));
        List<String> max = DartSide.logs("MAX");
        assertBidAttachedBeforeLoad(max, "banner-unit");
        assertBidAttachedBeforeLoad(max, "inter-unit");
    }
}
