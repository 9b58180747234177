/*
 * Requests an APS banner bid sized for phone or tablet, then always starts the MAX banner load.
 * Before loading, it attaches either the bid response or the error to the MaxAdView as a local
 * extra parameter, so the MAX load runs whether or not the bid succeeds.
 */
package app.amazon;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxAdView;

import app.mediation.util.AdTimer;

public class AmazonBannerLoader {

    private String bannerSlotId = "YOUR_APS_BANNER_SLOT_ID"; // 320x50

    public void loadBanner(MaxAdView adView) {

        // Once a tablet is detected, the field keeps the tablet slot for later calls, and the size
        // below is switched to match it.
        if (AdTimer.isTablet()) {
            bannerSlotId = "YOUR_APS_TABLET_BANNER_SLOT_ID"; // tablet 728x90
        }
        int width = 320;
        int height = 50;

        if (AdTimer.isTablet()) {
            width = 728;
            height = 90;
        }

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize(width, height, bannerSlotId));
        Log.d("wordsearch", "max log: amazon log: getting new bids for amazon banner and cleared previous keywords");
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                Log.d("wordsearch", "max log: amazon log: banner on fail " + adError);
                adView.setLocalExtraParameter("amazon_ad_error", adError);
                // Calling loadAd after setting the error parameter lets MAX proceed without an APS
                // bid.
                adView.loadAd();

            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                Log.d("wordsearch", "max log: amazon log: banner on success " + adResponse);
                adView.setLocalExtraParameter("amazon_ad_response", adResponse);
                adView.loadAd();
            }
        });
    }
}
