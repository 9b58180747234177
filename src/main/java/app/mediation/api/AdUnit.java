/*
 * Holds one ad unit's identity (sequence, name, two ad types, id and two tracking strings) along
 * with timestamps and counters that callers update as the ad is requested, loaded, revealed and
 * shown. Each mark method stamps AdTimer.now(), and the matching getTimeSince method subtracts
 * that stamp from the current time, with 0 meaning never stamped. toJson serialises only the
 * identity fields, not the timings or counters.
 */
package app.mediation.api;

import org.json.JSONObject;

import app.mediation.util.AdTimer;
import app.mediation.util.ErrorLog;

public class AdUnit {
    private String adUnitId;
    private String name;
    private int mediationAdType;
    private int psAdType;
    /**
     * Timestamps taken from AdTimer.now(); 0 means the event has not been marked yet.
     */
    private long requestedAt = 0;
    private long loadedAt = 0;
    private long revealedAt = 0;
    private long shownAt = 0;
    /**
     * failCount can be cleared by resetFailCount, while no method here ever lowers retryCount.
     */
    private int failCount = 0;
    private int retryCount = 0;
    private int sequence;
    private String trackingP;
    private String trackingG;

    private AdUnit() {}

    public AdUnit(int sequence, String name, int mediationAdType, String adUnitId, String trackingP, String trackingG, int psAdType) {
        this.sequence = sequence;
        this.name = name;
        this.mediationAdType = mediationAdType;
        this.adUnitId = adUnitId;
        this.trackingP = trackingP;
        this.trackingG = trackingG;
        this.psAdType = psAdType;
    }



     /**
      * There is no zero guard here, so before markRequested the result equals AdTimer.now() itself
      * rather than 0.
      */
     public long getTimeSinceRequest() {
        return AdTimer.now() - this.requestedAt;
     }

    /**
     * This is also unguarded, so before markShown it returns the raw AdTimer.now() value.
     */
    public long getTimeSinceShown() {
        return AdTimer.now() - this.shownAt;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /**
     * The keys trackP and trackG differ from the field names. A failing put is logged and the
     * partly filled object is still returned. org.json's put removes a key whose value is null, so
     * a null name or id is simply absent.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sequence", this.sequence);
            json.put("name", this.name);
            json.put("mediationAdType", this.mediationAdType);
            json.put("adUnitId", this.adUnitId);
            json.put("trackP", this.trackingP);
            json.put("trackG", this.trackingG);
            json.put("psAdType", this.psAdType);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
        return json;
    }

    /**
     * Returns 0 until markRevealed has run; for example, revealed at 1000 with now at 1500 gives
     * 500.
     */
    public long getTimeSinceReveal() {
        if  (this.revealedAt == 0) {
            return 0;
        }
        return AdTimer.now() - this.revealedAt;
    }

    public int getMediationAdType() {
        return this.mediationAdType;
    }

    public String getName() {
        return this.name;
    }

    public int getPsAdType() {
        return this.psAdType;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public long getTimeSinceLoad() {
        if  (this.loadedAt == 0) {
            return 0;
        }
        return AdTimer.now() - this.loadedAt;
     }

    public String getTrackingG() {
        return this.trackingG;
    }

    public String getTrackingP() {
        return this.trackingP;
    }

    public void incrementRetryCount() {
        ++this.retryCount;
    }

    public void incrementFailCount() {
        ++this.failCount;
    }

    public void resetFailCount() {
        this.failCount = 0;
    }

    public void markShown() {
        this.shownAt = AdTimer.now();
    }

    public void markRequested() {
        this.requestedAt = AdTimer.now();
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void markLoaded() {
        this.loadedAt = AdTimer.now();
    }

    public void markRevealed() {
        this.revealedAt = AdTimer.now();
    }

}
