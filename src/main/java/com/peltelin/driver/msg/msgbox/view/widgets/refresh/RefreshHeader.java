package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

/**
 * The header of the message box's pull-to-refresh ({@link RefreshLayout}): a view told each step of a
 * pull. {@link #onMoving} hands on the pull's status ({@link RefreshLayout#STATUS_PULLING},
 * {@link RefreshLayout#STATUS_REFRESHING}) and the offsets the list moved between.
 */
public interface RefreshHeader {

    /** The pull ended and the list is back in place. */
    void onReset(RefreshLayout refreshLayout);

    /** The list is being pulled down. */
    void onPulling(RefreshLayout refreshLayout);

    /** The list was let go past the refresh offset: the refresh begins. */
    void onReleasing(RefreshLayout refreshLayout);

    /** The refresh runs. */
    void onRefreshing(RefreshLayout refreshLayout);

    /** The list moved; {@code accumulate} is true while the finger drags it. */
    void onMoving(RefreshLayout refreshLayout, boolean accumulate, byte direction, RefreshOffset offset);
}
