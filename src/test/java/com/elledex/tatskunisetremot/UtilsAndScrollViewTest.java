/*
 * Tests two shared pieces. One is ClickFalse, which clears the static isClicked flag after exactly
 * 1000 ms of main-looper time; the other is the custom scroll view on the remote, which follows a
 * finger drag only while scrolling is enabled.
 */
package com.elledex.tatskunisetremot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

public class UtilsAndScrollViewTest extends AppTestBase {

    @Test
    public void clickFalseClearsIsClickedOneSecondLater() {
        CRTLINFC_TATASky_Utils.isClicked = true;
        CRTLINFC_TATASky_Utils.ClickFalse();
        idle(999);
        assertTrue(CRTLINFC_TATASky_Utils.isClicked);
        idle(1);
        assertFalse(CRTLINFC_TATASky_Utils.isClicked);
    }

    /**
     * Resets to the top so the returned scrollY is the drag's own effect, then moves a finger from
     * y 90 up to 10 in 10-pixel steps. The move events are stamped now+10 through now+80, and the
     * up event comes at now+100.
     */
    private static int dragUp(CRTLINFC_TATASky_CustomScrollView scroll) {
        scroll.scrollTo(0, 0);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 90, 0));
        for (int y = 80; y >= 10; y -= 10) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 90 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 10, 0));
        return scroll.getScrollY();
    }

    @Test
    public void scrollViewIgnoresTouchWhileScrollingIsDisabled() {
        CRTLINFC_TATASky_CustomScrollView scroll = openRemote().findViewById(R.id.ScrollView);
        scroll.setEnableScrolling(false);
        assertEquals(0, dragUp(scroll));
        scroll.setEnableScrolling(true);
        assertTrue(dragUp(scroll) > 0);
    }
}
