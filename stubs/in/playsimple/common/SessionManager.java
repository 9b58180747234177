/*
 * Stand-in for the maker's common library (not to be had here): the per-install uid, made once and
 * kept in SharedPreferences.
 */
package in.playsimple.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SessionManager {
    private static SessionManager instance;
    private final String uid;

    private SessionManager(String uid) {
        this.uid = uid;
    }

    public static boolean isStarted() {
        return instance != null;
    }

    public static void start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        instance = new SessionManager(uid);
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }
}
