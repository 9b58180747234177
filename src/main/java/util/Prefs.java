/*
 * Reads one key from the private runtime_data preferences of the activity held by
 * MediationPlugin.instance, so the plugin must already have its activity.
 */
package util;

import android.content.Context;

import app.mediation.plugin.MediationPlugin;

public class Prefs {
    /**
     * Runtime data the app stores in its SharedPreferences; null when the key is not there.
     */
    public static String getRuntimeData(String key) {
        return MediationPlugin.instance.getActivity().getSharedPreferences("runtime_data", Context.MODE_PRIVATE).getString(key, null);
    }
}
