/*
 * Header view for a pull-to-refresh layout that pairs a title text with a spinning
 * RefreshLoadingView. The layout drives it through the RefreshHeader callbacks: pulling and reset
 * stop the spinner, releasing and refreshing start it and switch the title to the loading text,
 * and moving sets the release text when the offset crosses the layout's refresh threshold. The
 * texts and child views come from initView, which every constructor calls.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class DefaultRefreshHeader extends FrameLayout implements RefreshHeader {
    private RefreshLoadingView loadingView;
    private String releaseText;
    private String loadingText;
    private KfTextView titleTv;

    @Override // com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshHeader
    public void onMoving(RefreshLayout refreshLayout, boolean accumulate, byte direction, RefreshOffset v) {
        // Example: with a refresh offset of 100, moving from 90 to 110 takes the first branch and
        // from 110 to 90 the second; either one sets the text only when accumulate is true and
        // direction equals 2.
        int refreshOffset = refreshLayout.getOffsetToRefresh();
        int lastOffset = v.getLastOffset();
        int offset = v.getCurrentOffset();
        // Show the release hint whenever the drag crosses the refresh offset
        if (lastOffset < refreshOffset && offset >= refreshOffset) {
            if (accumulate && direction == 2) {
                this.titleTv.setText(this.releaseText);
            }
        } else if (lastOffset > refreshOffset && offset <= refreshOffset && accumulate && direction == 2) {
            this.titleTv.setText(this.releaseText);
        }
    }

    @Override // com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshHeader
    public void onReset(RefreshLayout refreshLayout) {
        stopLoading();
    }

    @Override // com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshHeader
    public void onPulling(RefreshLayout refreshLayout) {
        stopLoading();
        this.titleTv.setText(this.releaseText);
    }

    @Override // com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshHeader
    public void onReleasing(RefreshLayout refreshLayout) {
        // The spinner runs while the layout is releasing or refreshing; reset and pulling
        // stop it.
        startLoading();
        this.titleTv.setText(this.loadingText);
    }

    public DefaultRefreshHeader(Context context) {
        super(context);
        // Placeholders, overwritten with string resources by initView on the next line.
        this.releaseText = "";
        this.loadingText = "";
        initView(null);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.releaseText = "";
        this.loadingText = "";
        initView(attributeSet);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.releaseText = "";
        this.loadingText = "";
        initView(attributeSet);
    }

    protected void initView(AttributeSet attributeSet) {
        // Inflating with this as root attaches the layout, so inflate is this header and
        // findViewById searches its newly added children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hh_main_default_refresh_header, this);
        // Both child lookups depend on these ids existing in the inflated layout.
        this.titleTv = (KfTextView) inflate.findViewById(R.id.refresh_header_tv);
        this.loadingView = (RefreshLoadingView) inflate.findViewById(R.id.refresh_header_icon);
        this.releaseText = getResources().getString(R.string.hh_msg_release_to_refresh_default);
        this.loadingText = getResources().getString(R.string.hh_msg_loading_now);
    }

    @Override // com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshHeader
    public void onRefreshing(RefreshLayout refreshLayout) {
        startLoading();
        this.titleTv.setText(this.loadingText);
    }

    /**
     * Null-guarded so a layout without the icon view only loses the spinner rather than failing.
     */
    private void startLoading() {
        RefreshLoadingView refreshLoadingView = this.loadingView;
        if (refreshLoadingView != null) {
            refreshLoadingView.startSpinner();
        }
    }

    /**
     * Same null guard as startLoading, since reset and pulling can arrive at any time.
     */
    private void stopLoading() {
        RefreshLoadingView refreshLoadingView = this.loadingView;
        if (refreshLoadingView != null) {
            refreshLoadingView.stopSpinner();
        }
    }
}
