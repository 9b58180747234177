/*
 * A package-private base class holding the mutable state that MediationPlugin keeps on its shared
 * instance: uid, session id, token, activity, screen names and two progress flags. The state is
 * kept in plain fields reached through getters and setters.
 */
package app.mediation.plugin;

import android.app.Activity;

class MediationState {
    public static String networkName = "max";
    /**
     * The uid starts as null, with no initializer, and fetchUid treats null as not yet fetched;
     * sessionId and token start as empty strings instead.
     */
    private String uid;
    private String sessionId = "";
    private String token = "";
    /**
     * These are boxed Booleans that the boolean getters unbox, so passing null to a setter would
     * make the matching getter throw NullPointerException.
     */
    private Boolean adUnitsComputed = false;
    private Boolean sessionSent = false;
    private Activity activity = null;
    private String currentScreen = "";
    private String previousScreen = "";

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean isAdUnitsComputed() {
        return this.adUnitsComputed;
    }

    public void setAdUnitsComputed(Boolean computed) {
        this.adUnitsComputed = computed;
    }

    public void setSessionSent(Boolean sent) {
        this.sessionSent = sent;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setToken(String token){
        this.token = token;
    }

    public void setSessionId(String id) {
        sessionId = id ;
    }

    public void setUid(String uid) {
        this.uid = uid ;
    }
    public String getUid() {
        return uid ;
    }

    public boolean getSessionSent() {
        return sessionSent ;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return token;
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(String screen) {
        currentScreen = screen;
    }

    public String getPreviousScreen() {
        return previousScreen;
    }

    public void setPreviousScreen(String screen) {
        previousScreen = screen;
    }


}
