/*
 * Checks that starting MainActivity makes the MAX SDK initialisation the first MAX log line, and
 * that the channel answers true to configLoaded but false when the action is missing or unknown.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startInitialisesMaxAndAnswersDartCalls() {
        DartSide dart = new DartSide();
        assertTrue(DartSide.logs("MAX").get(0).startsWith("SDK initialized: provider max"));
        assertEquals(true, dart.call("configLoaded"));
    }

    @Test
    public void callsWithoutOrWithUnknownActionAnswerFalse() {
        DartSide dart = new DartSide();
        // Calls the channel directly with an empty map, since DartSide.call always sets the a key.
        Object noAction = dart.controller.get().getFlutterEngine().getDartExecutor().callNative(MainActivity.CHANNEL, "call", Map.of());
        assertEquals(false, noAction);
        assertEquals(false, dart.call("noSuchAction"));
    }
}
