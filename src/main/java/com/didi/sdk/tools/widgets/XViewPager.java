/*
 * Gates a ViewPager's swiping on one flag: while it is off, both touch hooks return false before
 * the pager sees the event, so the pages still get their touches.
 */
package com.didi.sdk.tools.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager whose swiping can be turned off (setScrollable(false)); its pages still change by code. */
public class XViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until it is turned off.
     */
    private boolean scrollable = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits past super when off, so the pager never intercepts a child's gesture.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed.
        return scrollable && super.onTouchEvent(ev);
    }
}
