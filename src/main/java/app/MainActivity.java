/*
 * Connects Flutter to MediationPlugin. Every call on the app/mediation channel is answered
 * synchronously with handleDartCall's return value, and the same channel goes to Transport for
 * messages in the other direction. Lifecycle callbacks are forwarded so the plugin can stop,
 * restart or destroy banner refresh, and analytics are flushed on stop.
 */
package app;

import android.os.Bundle;

import app.mediation.plugin.MediationPlugin;
import bridge.Transport;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's start: answers each Dart call on the mediation channel with handleDartCall, and starts
 * MAX with this activity attached.
 */
public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "app/mediation";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> result.success(MediationPlugin.instance.handleDartCall(call)));
        // Transport.send calls methods on this channel, so a message sent before the engine is
        // configured has no channel to use.
        Transport.setChannel(channel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before prepare and initMediation, because AdListenerBase's versions of both
        // reach the SDK through MediationPlugin.instance.getActivity().
        MediationPlugin.instance.attachActivity(this);
        MediationPlugin.instance.prepare();
        MediationPlugin.instance.initMediation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MediationPlugin.instance.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediationPlugin.instance.onActivityResume();
    }

    @Override
    protected void onPause() {
        MediationPlugin.instance.onActivityPause();
        super.onPause();
    }

    // Analytics are flushed whenever the app leaves the screen.
    @Override
    protected void onStop() {
        MediationPlugin.instance.onActivityStop();
        MediationPlugin.instance.flush();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MediationPlugin.instance.onActivityDestroy();
        super.onDestroy();
    }
}
