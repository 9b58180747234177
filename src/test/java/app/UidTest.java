/*
 * Checks that MAX starts with the uid SessionManager keeps and that a uid set from Dart is the one
 * the plugin returns. It also checks that the Amazon rewarded loader asks for a bid only on its
 * first call but loads MAX on both.
 */
package app;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import in.playsimple.common.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.amazon.AmazonRewardedLoader;
import app.mediation.plugin.MediationPlugin;

@RunWith(RobolectricTestRunner.class)
public class UidTest {
    @Test
    public void maxGetsTheKeptUidUntilDartSetsOne() {
        DartSide dart = new DartSide();
        assertEquals(SessionManager.getInstance().getUid(), AppLovinSdk.getInstance(null).getSettings().getUserIdentifier());
        dart.call("setUid", "uid", "dart-uid");
        assertEquals("dart-uid", MediationPlugin.instance.fetchUid());
    }

    @Test
    public void rewardedLoaderFetchesOneBidOnItsFirstCallOnly() {
        // Needs no activity: the ad comes straight from MaxRewardedAd with a null context.
        MaxRewardedAd ad = MaxRewardedAd.getInstance("rewarded-unit", null);
        AmazonRewardedLoader.loadRewarded(ad);
        DartSide.idle();
        AmazonRewardedLoader.loadRewarded(ad);
        DartSide.idle();
        assertEquals(1, DartSide.count(DartSide.logs("APS"), "bid request 320x480 YOUR_APS_REWARDED_SLOT_ID"));
        // One bid request but two loads, since the second call skips the bid and still loads.
        assertEquals(2, DartSide.count(DartSide.logs("MAX"), "load rewarded-unit"));
    }
}
