/*
 * Turns a vertical drag on this layout into nested scroll and fling events for its nested
 * scrolling parent, and leaves short or mostly horizontal moves to the default handling.
 * onInterceptTouchEvent starts a vertical nested scroll on each down. It takes over the gesture
 * once a move passes touch slop with more vertical than horizontal travel. onTouchEvent then sends
 * each move's step upward through dispatchNestedPreScroll. On release, a fast enough drag goes up
 * as a pre-fling before the nested scroll is stopped. While scrollLocked is set, as
 * DestinationGuideRecyclerView does during its own nested scroll, moves and flings are ignored.
 */
package com.sdk.address.address.confirm.destination.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * Forwards vertical drags on this layout to the nested scrolling parent.
 */
public class DestinationScrollFrameLayout extends FrameLayout implements NestedScrollingChild {
    /**
     * Both values are scaled for this display in init. touchSlop decides when a move becomes a
     * drag, and minFlingVelocity (pixels per second) decides when a release becomes a fling.
     */
    public int minFlingVelocity;
    public int touchSlop;
    /**
     * lastY holds the y of the down, or of the last step sent upward. initialX stays at the down
     * position, so horizontal travel covers the whole gesture while vertical travel counts only
     * since lastY.
     */
    public float lastY;
    public float initialX;

    public NestedScrollingChildHelper childHelper;
    /**
     * Starts at -1. After that it holds the id of the pointer at the latest event's action index,
     * and that pointer's velocity is read on release.
     */
    public int activePointerId;
    public VelocityTracker velocityTracker;

    /**
     * Set true only when onInterceptTouchEvent takes the gesture, and onTouchEvent sends moves
     * upward only while it is true.
     */
    public boolean isDragging;

    // 스크롤이 가능했다가 가능하지 않게..
    public boolean scrollLocked = false;

    public DestinationScrollFrameLayout(Context context) {
        super(context);
        lastY = 0;
        initialX = 0;
        activePointerId = -1;
        init(context);
    }

    public DestinationScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialX = 0;
        lastY = 0;
        activePointerId = -1;
        init(context);
    }

    public DestinationScrollFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialX = 0;
        lastY = 0;
        activePointerId = -1;
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        // The helper routes each NestedScrollingChild call below to the ancestor that accepted the
        // nested scroll.
        childHelper = new NestedScrollingChildHelper(this);
        // disable이 기본이니까 이렇게 ..
        childHelper.setNestedScrollingEnabled(true);

    }

    /**
     * DestinationGuideRecyclerView calls this when its nested scroll starts and stops; the flag is
     * checked on every move and release.
     */
    public void setScrollLocked(boolean locked){
        scrollLocked = locked;
    }

    // Debug logging hook; intentionally does nothing.
    private void debugLog(String s) {
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isActionVertical;
        float currentX, currentY;
        // For ACTION_MOVE the action index is 0, so the first pointer's id is kept.
        activePointerId = ev.getPointerId(ev.getActionIndex());
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // The tracker receives a copy moved to raw screen coordinates, so the velocity does not
        // depend on where this view sits. The copy is recycled at once and the original event is
        // left as it was.
        MotionEvent vtev = MotionEvent.obtain(ev);
        vtev.setLocation(ev.getRawX(), ev.getRawY());
        velocityTracker.addMovement(vtev);
        vtev.recycle();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // Starts on every down, before any drag is known, so the parent is already
                // attached when the first step arrives.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                initialX = ev.getX();
                lastY = ev.getY();
                currentX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                debugLog("MOVE : "+scrollLocked);
                if (!scrollLocked) {
                    // Example: a down at (100, 500) and a move to (110, 470) give currentX 10 and
                    // currentY 30, which is positive for an upward finger. With a touchSlop of 24,
                    // this is a vertical drag and the gesture is intercepted.
                    currentX = (int) (ev.getX() - initialX);
                    currentY = -(int) (ev.getY() - lastY);
                    isActionVertical = Math.abs(currentY) > Math.abs(currentX);
                    if (Math.abs(currentY) >= touchSlop && isActionVertical) {
                        isDragging = true;
                        // lastY moves to this point, so the first step that onTouchEvent sends is
                        // measured from here rather than from the down.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;


            case MotionEvent.ACTION_UP:
                if (!scrollLocked) {
                    if (isDragging) {
                        // A unit of 1000 gives pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float yVelocity = velocityTracker.getYVelocity(activePointerId);
                        debugLog("onTouchEvent-UPUP " + yVelocity + ", " + minFlingVelocity);
                        // The sign is flipped to the scroll convention: an upward swipe has a
                        // negative yVelocity and reaches the parent as a positive fling, for
                        // example -1500 becomes 1500.
                        if (Math.abs(yVelocity) > minFlingVelocity) {
                            // TODO 위로 올라가게 하고 , 내려 오게 하고~ ..
                            dispatchNestedPreFling(0, -yVelocity);
                        }
                    }
                }
            // UP has no break and falls into this cleanup. Both endings therefore recycle the
            // tracker, clear isDragging and stop the nested scroll, and any pre-fling is sent
            // before the stop.
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isDragging = false;
                stopNestedScroll();
        }


        // When this event started no drag, the inherited decision is returned.
        boolean result = super.onInterceptTouchEvent(ev);
        debugLog("onInterceptTouchEvent : " + result);
        return result;

    }

    /**
     * Setting the field to null makes the next event obtain a fresh tracker.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        float currentY,currentX;
        activePointerId = event.getPointerId(event.getActionIndex());
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        MotionEvent vtev = MotionEvent.obtain(event);
        vtev.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(vtev);
        vtev.recycle();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                initialX = event.getX();
                lastY = event.getY();
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                debugLog("MOVE : "+scrollLocked);
                if (!scrollLocked) {
                    currentX = event.getX();
                    // Measured from lastY, which is moved on after each dispatch, so each move
                    // sends only the step since the previous move.
                    currentY = -(int) (event.getY() - lastY);
                    // isDragging becomes true only through interception, so moves before that fall
                    // through to super.onTouchEvent.
                    if (isDragging) {
                        int[] consumed = new int[]{0, 0};
                        int[] offsetInWindow = new int[]{0, 0};
                        // Example: lastY 470 and a move to 455 send dy = 15. The parent's consumed
                        // and offsetInWindow values are not read, and lastY advances by the full
                        // step.
                        dispatchNestedPreScroll(0, (int) currentY, consumed, offsetInWindow);
                        lastY = event.getY();
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!scrollLocked) {
                    if (isDragging) {
                        velocityTracker.computeCurrentVelocity(1000);
                        final float yVelocity = velocityTracker.getYVelocity(activePointerId);
                        debugLog("onTouchEvent-UPUP " + yVelocity + ", " + minFlingVelocity);
                        if (Math.abs(yVelocity) > minFlingVelocity) {
                            // TODO  위로 올라가게 하고 , 내려 오게 하고~ ..
                            dispatchNestedPreFling(0, -yVelocity);
                        }
                    }
                }
            // This is the same fall-through as in onInterceptTouchEvent: a release after a drag
            // sends its pre-fling first, then cleans up and ends the nested scroll.
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isDragging = false;
                stopNestedScroll();
        }

        boolean result =  super.onTouchEvent(event);
        debugLog("onTouchEvent : " + result);

        return result;
    }




}
