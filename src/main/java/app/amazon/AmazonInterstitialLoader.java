/*
 * Fetches an APS video bid for the MAX interstitial on the first call, attaches the result
 * (response or error) as a local extra parameter and then loads MAX. The requested flag belongs to
 * this loader instance and is never cleared, so later calls on the same instance skip APS and call
 * loadAd directly.
 */
package app.amazon;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AmazonInterstitialLoader {

    private boolean requested = false;

    public void loadInterstitial(MaxInterstitialAd interstitialAd) {
        if (!requested) {
            requested = true;
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_APS_INTERSTITIAL_SLOT_ID")); // mobile 320x480
            Log.d("wordsearch", "max log: amazon log: getting new bids for amazon interstitial");
            adLoader.loadAd(new DTBAdCallback() {

                @Override
                public void onFailure(AdError adError) {
                    Log.d("wordsearch", "max log: amazon log: vi on fail " + adError);
                    interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    // Both callbacks end in loadAd, so a failed bid never blocks the MAX load.
                    interstitialAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    Log.d("wordsearch", "max log: amazon log: vi on success " + adResponse);
                    interstitialAd.setLocalExtraParameter("amazon_ad_response", adResponse);
                    interstitialAd.loadAd();
                }
            });
        } else {
            interstitialAd.loadAd();
        }
    }
}
