package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The message box's pull-to-refresh: a list pulled down past its header's height and let go
 * refreshes (the listener set with setOnRefreshListener), until finishRefresh. The pull itself, the
 * spring back and the states are the served SmartRefreshLayout's; this layout tells each step to its
 * header, a {@link RefreshHeader} view, in that header's terms.
 */
public class RefreshLayout extends SmartRefreshLayout {

    /** The status {@link RefreshHeader#onMoving} gets while the list is pulled and not refreshing. */
    public static final byte STATUS_PULLING = 2;
    /** The status {@link RefreshHeader#onMoving} gets while the refresh runs. */
    public static final byte STATUS_REFRESHING = 3;

    private RefreshHeader header;
    private int lastOffset;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pull in the given header, which is a view. */
    public void setHeader(RefreshHeader header) {
        this.header = header;
        setRefreshHeader(new HeaderComponent((View) header));
    }

    /** How far the list must be pulled down (pixels) for letting it go to refresh. */
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mHeaderTriggerRate);
    }

    /** Hands the served layout's header calls on to the header. */
    private final class HeaderComponent extends SimpleComponent implements com.scwang.smart.refresh.layout.api.RefreshHeader {

        HeaderComponent(View view) {
            super(view);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            RefreshOffset moved = new RefreshOffset(lastOffset, offset);
            lastOffset = offset;
            header.onMoving(RefreshLayout.this, isDragging,
                    getState() == RefreshState.Refreshing ? STATUS_REFRESHING : STATUS_PULLING, moved);
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            if (newState == RefreshState.None) {
                header.onReset(RefreshLayout.this);
            } else if (newState == RefreshState.PullDownToRefresh) {
                header.onPulling(RefreshLayout.this);
            } else if (newState == RefreshState.RefreshReleased) {
                header.onReleasing(RefreshLayout.this);
            } else if (newState == RefreshState.Refreshing) {
                header.onRefreshing(RefreshLayout.this);
            }
        }
    }
}
