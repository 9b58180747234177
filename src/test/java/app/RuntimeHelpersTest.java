/*
 * Plain JUnit tests, run without Robolectric, of the static helpers in g, a and c and of
 * NumericsKt; each call is checked against a fixed expected value.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import app.numeric.Bounds;
import app.numeric.NumericsKt;
import app.numeric.Range;
import s9.c;
import sequence.Sequence;
import t9.a;
import t9.g;

// Through the public forwarders; mask bit 1 << i gives argument i after the first its default.
public class RuntimeHelpersTest {
    @Test
    public void textHelpers() throws IOException {
        // After "banana" the arguments are 'n', 5 and true; mask 2 sets bit 1, so the 5 takes its
        // default.
        assertEquals(2, g.C("banana", 'n', 5, true, 2, null));
        assertEquals(1, g.C("bAnana", 'a', 0, true, 0, null));
        // Mask 4 sets bit 2, so the true takes its default, where mask 0 on the line above keeps
        // every argument.
        assertEquals(3, g.C("bAnana", 'a', 0, true, 4, null));
        assertEquals(3, g.D("banana", "an", 2, false, 0, null));
        assertEquals(3, g.I("banana", "an", 0, false, 2, null));
        // Mask 0 passes the separator array, false and 2 as given.
        assertEquals(List.of("a", "b;c,d"), g.S("a,b;c,d", new String[] {",", ";"}, false, 2, 0, null));
        assertEquals("value", g.Y("key=value", '=', "x", 0, null));
        // Mask 2 lets "x", the second argument after the text, take its default.
        assertEquals("novalue", g.Y("novalue", '=', "x", 2, null));
        assertEquals("missing", g.Z("ab", "::", "missing", 0, null));
        assertEquals("c", g.b0("a.b.c", '.', "", 0, null));
        assertEquals("a", g.e0("a.b.c", '.', "", 0, null));
        assertEquals("a::b", g.f0("a::b", "-", "", 2, null));
        assertEquals("x", g.g0("  x ").toString());
        assertTrue(g.u("Hello", "ELL", true, 0, null));
        // Mask 2 lets true take its default, and the result turns false; the same holds two lines
        // further on for g.r.
        assertFalse(g.u("Hello", "ELL", true, 2, null));
        assertTrue(g.l("abc", "ABC", true));
        assertTrue(g.k("Hello", "he", true, 0, null));
        assertTrue(g.r("file.TXT", ".txt", true, 0, null));
        assertFalse(g.r("file.TXT", ".txt", true, 2, null));
        assertTrue(g.m(" \t"));
        assertEquals("a-b-", g.p("aXbx", "x", "-", true, 0, null));
        // Mask 4 lets true take its default, so "X" is no longer replaced, unlike on the line
        // above.
        assertEquals("aXb-", g.p("aXbx", "x", "-", true, 4, null));
        assertEquals(Integer.valueOf(12), g.f("12"));
        assertNull(g.f("1x"));
        // 99999999999 is above Integer.MAX_VALUE, so it needs the Long result of g.h.
        assertEquals(Long.valueOf(99999999999L), g.h("99999999999"));
        assertNull(g.h(""));
        StringBuilder out = new StringBuilder();
        g.a(out, 5, null);
        g.a(out, 'c', null);
        g.a(out, "s", null);
        g.a(out, 7, x -> "<" + x + ">");
        assertEquals("5cs<7>", out.toString());
        assertEquals("a\n  b", g.e("\n    a\n      b\n"));
    }

    @Test
    public void digitValue() {
        assertEquals(7, a.d('7'));
        assertThrows(IllegalArgumentException.class, () -> a.d('x'));
    }

    @Test
    public void sequences() {
        kotlin.sequences.Sequence<Integer> once = c.a(List.of(1, 2, 3).iterator());
        assertEquals(List.of("n1", "n2", "n3"), c.f(c.d(once, x -> "n" + x)));
        // The sequence was built on one iterator that the pass above used up, so a second pass
        // must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> c.f(once));
        int sum = 0;
        for (int x : c.c(c.a(List.of(4, 5).iterator()))) {
            sum += x;
        }
        assertEquals(9, sum);
    }

    @Test
    public void numerics() {
        assertEquals(-2, NumericsKt.minInt(3, -2));
        assertEquals(-2L, NumericsKt.minLong(3L, -2L));
        assertEquals(3, NumericsKt.maxInt(3, -2));
        assertEquals(3L, NumericsKt.maxLong(3L, -2L));
        assertEquals(10, NumericsKt.clampInt(15, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> NumericsKt.clampInt(3, 5, 1));
        // createRange(5, 2) counts down: first 5, last 2, step -1.
        Bounds down = NumericsKt.createRange(5, 2);
        assertEquals(List.of(5, 2, -1), List.of(down.first, down.last, down.step));
        // createSequence(2, 5) stops one below its upper bound: last 4, step 1.
        Range upTo = NumericsKt.createSequence(2, 5);
        assertEquals(List.of(2, 4, 1), List.of(upTo.first, upTo.last, upTo.step));
        // With the upper bound at Integer.MIN_VALUE nothing can lie below it, so last comes before
        // first and the range is empty.
        Range empty = NumericsKt.createSequence(2, Integer.MIN_VALUE);
        assertTrue(empty.last < empty.first);
        // With seed 42 the draw lands from 10 up to 19, since 20 is excluded.
        int drawn = NumericsKt.applyRange(NumericsKt.createSequence(10, 20), new Sequence(42));
        assertTrue(drawn >= 10 && drawn < 20);
        // Drawing from the empty range throws NoSuchElementException.
        assertThrows(java.util.NoSuchElementException.class, () -> NumericsKt.applyRange(empty, new Sequence(42)));
    }
}
