/*
 * Tests the number pad, reached from the remote's number button. Each test starts from the base
 * class's reset statics and an IR service that records every transmission. The tests cover the
 * opening scroll position, the ask-first sheet and the per-digit Pronto patterns, the front and
 * back buttons, and the later yes/no sheets along with leaving while the help GIF plays.
 */
package com.elledex.tatskunisetremot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ScrollView;

import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_Numberbuttons;
import com.elledex.tatskunisetremot.TATASKY.CRTLINFC_TATASky_TATASkyRemote1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class NumberPadTest extends AppTestBase {

    private static Activity openPad() {
        Activity remote = openRemote();
        remote.findViewById(R.id.btnNumber).performClick();
        return follow(remote, CRTLINFC_TATASky_Numberbuttons.class);
    }

    /**
     * A 200dp-tall screen makes the content taller than the viewport, so there is a range to
     * scroll through.
     */
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void padOpensScrolledToTheBottom() {
        Activity pad = openPad();
        // Runs the main-looper tasks that are already due, before the scroll position is read.
        idle(0);
        ScrollView scroll = pad.findViewById(R.id.ScrollView);
        // The largest possible scrollY is the child's height minus the viewport's height;
        // requiring it to be positive keeps a 0 == 0 match from passing.
        int range = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue(range > 0);
        assertEquals(range, scroll.getScrollY());
    }

    @Test
    public void digitAsksFirstThenTransmitsItsProntoCode() {
        Activity pad = openPad();
        pad.findViewById(R.id.stb_one).performClick();
        assertTrue(ir.patterns.isEmpty());
        tapInDialog(R.id.yes_remote);
        pad.findViewById(R.id.stb_one).performClick();

        // Period word 0x72: 1000000 / (114 * 0.241246) = 36360 Hz, one cycle 27 microseconds.
        assertEquals(Arrays.asList(36360), ir.frequencies);
        int[] pattern = ir.patterns.get(0);
        // Each of the 50 entries is a Pronto burst count times 27 µs; for example, the first is
        // 0x60 = 96 cycles, and 96 * 27 = 2592 µs.
        assertEquals(50, pattern.length);
        assertArrayEquals(new int[]{0x60 * 27, 0x20 * 27, 0x10 * 27}, Arrays.copyOf(pattern, 3));
        assertEquals(0x0B6D * 27, pattern[49]);

        int[] digits = {R.id.stb_two, R.id.stb_three, R.id.stb_four, R.id.stb_five, R.id.stb_six,
                R.id.stb_seven, R.id.stb_eight, R.id.stb_nine, R.id.stb_zero};
        for (int digit : digits) {
            pad.findViewById(digit).performClick();
        }
        // ir.patterns holds one array per transmission, so ten distinct arrays from one plus nine
        // taps means no two digits share a code.
        assertEquals(10, ir.patterns.stream().map(Arrays::toString).distinct().count());
    }

    @Test
    public void frontOpensTheRemoteAndBackClosesThePad() {
        Activity pad = openPad();
        pad.findViewById(R.id.btnFront).performClick();
        follow(pad, CRTLINFC_TATASky_TATASkyRemote1.class);

        // The pad stays alive after it opens the remote, and its own back button is what finishes
        // it.
        pad.findViewById(R.id.back).performClick();
        assertTrue(pad.isFinishing());
    }

    @Test
    public void yesOnAnyLaterSheetMakesDigitsTransmit() {
        assertYesOnAnyLaterSheetMakesTheKeySend(() -> openPad().findViewById(R.id.stb_one));
    }

    @Test
    public void leavingWhileTheHelpGifPlaysShowsNothingLater() {
        // The pad is built directly, with no name extra, and still sets up without error.
        assertEquals(0, dialogsShownAfterLeavingDuringTheGif(
                Robolectric.buildActivity(CRTLINFC_TATASky_Numberbuttons.class).setup(), R.id.stb_one));
    }
}
