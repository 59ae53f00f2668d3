/*
 * Keeps an enclosing DestinationScrollFrameLayout's nested scrolling switched on only while this
 * list is in a nested scroll. Every typed nested-scroll call is passed on to the untyped one, so
 * touch and non-touch phases share one start path and one stop path, and those two paths are where
 * the ancestor gets toggled.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.address.confirm.destination.card.DestinationScrollFrameLayout;

/**
 * 带 type 的嵌套滚动回调统一转到无 type 版本，并在滚动开始/停止时通知外层 DestinationScrollFrameLayout
 */
public class SearchGuideRecyclerView extends RecyclerView {

    public SearchGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drops the type, so pre-scroll from a drag and from a fling are dispatched the same way.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Calls super's untyped check directly and ignores which scroll type is asked about.
     */
    @Override
    public boolean hasNestedScrollingParent(int type) {
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean started = super.startNestedScroll(axes);
        // 滚动开始后设置父布局滚动状态
        if (started) {
            setParentNestedScrolling(true);
        }
        return started;
    }

    @Override
    public void stopNestedScroll(int type) {
        stopNestedScroll();
    }

    @Override
    public void stopNestedScroll() {
        // The ancestor is switched off on every stop, even when the matching start found no parent
        // and never switched it on.
        super.stopNestedScroll();
        // 滚动停止后设置父布局滚动状态
        setParentNestedScrolling(false);
    }

    /**
     * Walks up the view parents and toggles only the nearest DestinationScrollFrameLayout; if
     * there is none, the loop ends at the root with no effect.
     */
    private void setParentNestedScrolling(boolean isNestedScrolling) {
        ViewParent parent = getParent();

        while (parent != null) {
            if (parent instanceof DestinationScrollFrameLayout) {
                ((DestinationScrollFrameLayout)parent).setNestedScrollingEnabled(isNestedScrolling);
                break;
            } else {
                parent = parent.getParent();
            }
        }
    }
}
