/*
 * Fetches an APS video bid for the MAX rewarded ad on the first call, then loads MAX with the bid
 * response or error attached as a local extra parameter. Both the flag and the method are static,
 * so only the first call in the process asks APS, whichever MaxRewardedAd is passed in; every
 * later call goes straight to loadAd.
 */
package app.amazon;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxRewardedAd;

public class AmazonRewardedLoader {

    private static boolean requested = false;
    public static void loadRewarded(MaxRewardedAd rewardedAd) {

        if (!requested) {
            requested = true;
            DTBAdRequest adLoader = new DTBAdRequest();

            // The bid is requested at a fixed 320x480 video size regardless of device.
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_APS_REWARDED_SLOT_ID")); // mobile 320x480
            Log.d("wordsearch", "max log: amazon log: getting new bids for amazon reward video");
            adLoader.loadAd(new DTBAdCallback() {

                @Override
                public void onFailure(AdError adError) {
                    Log.d("wordsearch", "max log: amazon log: rv on fail " + adError);
                    rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                    rewardedAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    Log.d("wordsearch", "max log: amazon log: rv on success " + adResponse);
                    rewardedAd.setLocalExtraParameter("amazon_ad_response", adResponse);
                    rewardedAd.loadAd();
                }
            });
        } else {
            rewardedAd.loadAd();
        }
    }
}
