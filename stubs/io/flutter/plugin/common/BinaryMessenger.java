/*
 * Stand-in for the Flutter engine's messenger (a host engine, not rebuilt here): carries method
 * calls between native code and Dart, without encoding them.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
