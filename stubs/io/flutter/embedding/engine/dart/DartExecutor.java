/*
 * Stand-in for the Flutter engine's Dart executor (a host engine, not rebuilt here; no Dart runs).
 * It keeps, per channel name, the handler native code registers and what native code invokes
 * toward Dart, so that whoever plays Dart can call native code and read what came back.
 */
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<MethodCall> sentToDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        sentToDart.add(call);
    }

    // Dart's side: calls the handler registered for the channel and answers what it returned.
    public Object callNative(String channel, String method, Map<String, Object> arguments) {
        Object[] answer = new Object[1];
        // Only an answer given before onMethodCall returns is read; a later success is lost, where
        // Flutter would still deliver it.
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result -> answer[0] = result);
        return answer[0];
    }

    public List<MethodCall> getSentToDart() {
        return sentToDart;
    }
}
