/*
 * One-way messenger to Dart: each JSON string is delivered as a nativeEvent method call on the
 * channel that MainActivity sets when the engine is configured.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Sends JSON messages to Dart over the channel that the activity hands over at start.
 */
public class Transport {
    private static MethodChannel channel;

    public static void setChannel(MethodChannel methodChannel) {
        channel = methodChannel;
    }

    // now sends on the calling thread, which must be the main thread; otherwise it is posted there.
    public static void send(String json, boolean now) {
        // channel is read when the runnable runs, not when it is built, so a posted message uses
        // whatever channel is set at that moment.
        Runnable invoke = () -> channel.invokeMethod("nativeEvent", json);
        if (now) {
            invoke.run();
        } else {
            new Handler(Looper.getMainLooper()).post(invoke);
        }
    }
}
