/*
 * A global, reassignable holder of the MediationApi that every plugin call forwards to.
 */
package app.mediation.api;

import app.mediation.core.AdListenerBase;

public class MediationRegistry {
    public static MediationApi provider = new AdListenerBase();
}
