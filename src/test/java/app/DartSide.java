/*
 * Each new DartSide builds and sets up a fresh MainActivity and then idles, so the engine and the
 * plugin are in place before any call. call packs the action under key a, together with its key
 * and value pairs, into one map for the channel's call method, and idles after it. computeUnits
 * sends configLoaded and then unitsComputed, in that order.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.mediation.plugin.MediationPlugin;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Plays Dart: starts MainActivity under Robolectric, sends calls through its channel and idles the
 * main looper after each, and reads what reached Dart, the logs and the analytics events.
 */
public class DartSide {
    /**
     * A banner and an interstitial that both have unit ids, plus a second interstitial whose unit
     * id is empty.
     */
    public static final String UNITS = "[" + unit(1, "BANNER_HOME", 1, "banner-unit", 0) + ","
            + unit(2, "INTERSTITIAL_LEVEL", 2, "inter-unit", 1) + "," + unit(3, "INTERSTITIAL_BONUS", 2, "", 2) + "]";

    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    public DartSide() {
        idle();
    }

    /**
     * Builds the JSON by hand with no escaping, so the texts must hold no quotes or backslashes.
     * trackP is p- plus the name, so BANNER_HOME tracks as p-BANNER_HOME.
     */
    public static String unit(int sequence, String name, int mediationAdType, String adUnitId, int psAdType) {
        return "{\"sequence\":" + sequence + ",\"name\":\"" + name + "\",\"mediationAdType\":" + mediationAdType
                + ",\"adUnitId\":\"" + adUnitId + "\",\"trackP\":\"p-" + name + "\",\"trackG\":\"g\",\"psAdType\":" + psAdType + "}";
    }

    private DartExecutor dart() {
        return controller.get().getFlutterEngine().getDartExecutor();
    }

    // Arguments come as key, value pairs after the action.
    public Object call(String action, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("a", action);
        // An odd number of trailing arguments fails with ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Object answer = dart().callNative(MainActivity.CHANNEL, "call", arguments);
        // Runs whatever the call posted to the main looper before the caller asserts.
        idle();
        return answer;
    }

    public void computeUnits(String units) {
        call("configLoaded");
        call("unitsComputed", "adUnits", units);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public List<String> sentToDart() {
        // Every argument sent to Dart is cast to String: it is the JSON text the tests match on.
        return dart().getSentToDart().stream().map(call -> (String) call.arguments).collect(Collectors.toList());
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static String lastLog(String tag) {
        List<String> logs = logs(tag);
        // Throws when nothing has been logged under the tag.
        return logs.get(logs.size() - 1);
    }

    public static List<String> analytics() {
        // Flushes first, so that buffered events reach the Analytics log.
        MediationPlugin.instance.flush();
        return logs("Analytics");
    }

    public static long count(List<String> lines, String line) {
        // Counts exact matches only, so "load " counts loads of the unit with an empty id and
        // never "load banner-unit".
        return lines.stream().filter(line::equals).count();
    }
}
