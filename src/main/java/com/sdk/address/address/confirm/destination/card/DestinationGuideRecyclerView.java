/*
 * A RecyclerView that locks the nearest enclosing DestinationScrollFrameLayout while its own
 * nested scroll runs, so that layout stops turning moves and releases into panel drags and flings.
 * startNestedScroll sets the lock and stopNestedScroll clears it. The typed nested-scroll
 * overloads forward to the untyped calls, so every input type passes through this lock logic.
 */
package com.sdk.address.address.confirm.destination.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DestinationGuideRecyclerView extends RecyclerView  {
    public DestinationGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DestinationGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DestinationGuideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The typed nested scrolling calls are routed to the untyped versions below.
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        // The type is not passed on, so the untyped check answers for every input type.
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean result = super.startNestedScroll(axes);
        // The lock is set only when the inherited start reported success.
        if (result) {
            setParentScrollLocked(true);
        }
        return result;
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        // Cleared unconditionally, including when startNestedScroll locked nothing.
        setParentScrollLocked(false);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        stopNestedScroll();
    }

    public final void setParentScrollLocked(boolean locked) {
        ViewParent parent = getParent();
        // Walks up only to the nearest DestinationScrollFrameLayout ancestor. With none in the
        // chain, this does nothing.
        while (parent != null) {
            if (parent instanceof DestinationScrollFrameLayout) {
                ((DestinationScrollFrameLayout) parent).setScrollLocked(locked);
                break;
            }
            parent = parent.getParent();
        }
    }


}
