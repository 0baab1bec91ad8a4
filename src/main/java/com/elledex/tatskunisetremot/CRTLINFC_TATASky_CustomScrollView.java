/*
 * Wraps ScrollView so that one flag decides whether touch gestures reach the scrolling code; while
 * the flag is false, neither the intercept method nor the touch method calls the superclass.
 */
package com.elledex.tatskunisetremot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off. Scrolling from code still works.
 */
public class CRTLINFC_TATASky_CustomScrollView extends ScrollView {
    /**
     * Starts as true, so the view acts as a plain ScrollView until it is told otherwise.
     */
    private boolean enableScrolling = true;

    public CRTLINFC_TATASky_CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the && short-circuits and returns false, so the view neither takes a
        // drag away from its children nor starts one itself.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScrolling && super.onTouchEvent(ev);
    }
}
