package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose current group's title stays pinned on top (the city list's letters): the pinned
 * view is the header given, its text the group of the first row shown.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** A list adapter that tells the group of a row. */
    public interface PinnedHeaderAdapter {
        String getGroupName(int position);
    }

    private View pinnedHeaderView;
    private boolean pinned;

    public PinnedHeaderListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        this.pinnedHeaderView = view;
    }

    public View getPinnedHeaderView() {
        return pinnedHeaderView;
    }

    public void setAdapter(ListAdapter adapter, boolean pinned) {
        this.pinned = pinned;
        super.setAdapter(adapter);
        updatePinnedHeader(getFirstVisiblePosition());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader(firstVisibleItem);
    }

    private void updatePinnedHeader(int firstVisibleItem) {
        if (!pinned || !(pinnedHeaderView instanceof TextView) || !(getAdapter() instanceof PinnedHeaderAdapter)
                || getAdapter().getCount() == 0) {
            return;
        }
        ((TextView) pinnedHeaderView).setText(((PinnedHeaderAdapter) getAdapter()).getGroupName(Math.max(firstVisibleItem, 0)));
    }
}
