/*
 * Decides, from runtime-config id lists, whether APS bidding is active for banner, interstitial
 * and rewarded ads, and registers the APS SDK when any of them is. refreshIds fills the three
 * lists from Prefs, and each is*Enabled check asks whether the current variant from AdListenerBase
 * is in its list. initAmazon registers only if one check passes, so refreshIds must run first;
 * otherwise every list is empty and init is skipped. The lists and the initialized flag are
 * static, so all instances share them.
 */
package app.amazon;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;

import java.util.ArrayList;
import java.util.List;

import app.mediation.core.AdListenerBase;
import app.mediation.stats.AdStats;
import app.mediation.util.ErrorLog;
import util.Prefs;

public class AmazonAdsManager {

    /**
     * Set once the registration calls have run. The banner manager requires it, together with
     * isBannerEnabled, before requesting an APS bid.
     */
    private static boolean initialized = false;
    private static List<Integer> bannerIds = new ArrayList<>();
    private static List<Integer> interstitialIds = new ArrayList<>();
    private static List<Integer> rewardedIds = new ArrayList<>();

    // The runtime value is a "_"-separated list of ids; "-1" means none.
    private List<Integer> parseIds(String key) {
        // Example: "3_7" gives [3, 7]. For "3_x" the second parseInt fails, the error is logged
        // and the partly filled list [3] is returned.
        List<Integer> idList = new ArrayList<>();
        try {
            String ids = Prefs.getRuntimeData(key);
            if (ids == null || ids.isEmpty()) {
                return idList;
            }
            Log.d("wordsearch", "max log: Checking runtime data aps " + ids);

            if (ids.equals("-1")) {
                return idList;
            }
            String[] arr = ids.split("_");
            if (arr.length == 0) {
                return idList;
            }
            for (String val : arr) {
                idList.add(Integer.parseInt(val));
            }
            return idList;
        }catch (Exception e) {
            ErrorLog.log(e);
            return idList;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initAmazon(Activity activity) {

        if (!isAdEnabled()) {
            return;
        }
        AdRegistration.getInstance("YOUR_APS_APP_ID", activity);
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        AdRegistration.setMRAIDSupportedVersions(new String[] {"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        initialized = true;
        if (AdStats.isTestMode()) {
            AdRegistration.enableTesting(true);
            AdRegistration.enableLogging(true);
        }
        Log.d("wordsearch", "amazon log: init done");
    }

    public boolean isAdEnabled() {
        return isBannerEnabled() || isInterstitialEnabled() || isRewardedEnabled();
    }

    public boolean isBannerEnabled() {
        return bannerIds.contains(AdListenerBase.getBannerVariant());
    }

    public boolean isRewardedEnabled() {
        return rewardedIds.contains(AdListenerBase.getRewardedVariant());
    }

    public boolean isInterstitialEnabled() {
        return interstitialIds.contains(AdListenerBase.getInterstitialVariant());
    }

    public void refreshIds() {
        bannerIds = parseIds("aapsev_bn");
        interstitialIds = parseIds("aapsev_it");
        rewardedIds = parseIds("aapsev_rv");
    }
}
