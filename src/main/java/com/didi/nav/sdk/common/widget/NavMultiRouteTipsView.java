/*
 * Closable tip banner whose display is limited per route id by a counter saved in PoiStore under a
 * hashed key. showTips reads the counter once and hides the view once it reaches 3; otherwise it
 * shows the view only on this instance's first call and reports that showing. Closing through the
 * icon or dismiss adds one to the saved count, so the tip stops appearing after three closes for
 * the same route id.
 */
package com.didi.nav.sdk.common.widget;

import a8.RouteParams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.R;
import com.didi.sdk.util.SdkUtils;
import com.sdk.poibase.store.PoiStore;

import n8.ReportTracker;

/**
 * 算路plus 多路线 tips
 * 依赖{@link R.layout#nav_multi_route_tips_view}
 */
public class NavMultiRouteTipsView extends LinearLayout {

    public static final String KEY_PREFIX = "KEY_MULTI_ROUTE_TIPS_";

    /**
     * Marks that the saved count has not been read yet; showCount is loaded once, then only
     * updated in memory and written back.
     */
    public static final int UNSET_COUNT = -1;

    public int showCount = UNSET_COUNT;
    /**
     * Set on the first showTips call whatever its outcome, so each instance shows the tip at most
     * once.
     */
    public boolean hasShown = false;

    public NavMultiRouteTipsView(Context context) {
        this(context, null);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.nav_multi_route_tips_view, this, true);
        setOrientation(LinearLayout.VERTICAL);

        //close icon
        findViewById(R.id.iv_tips_close).setOnClickListener(this::onCloseClicked);
    }


    public final void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Does nothing unless visible, so a second close is not counted. The count is loaded if
     * needed, raised by one and saved before the view hides.
     */
    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            //增加关闭次数
            String idKey = "KEY_MULTI_ROUTE_TIPS_" + RouteParams.getInstance().getRouteId();
            String key = SdkUtils.hashKey(idKey);
            if (showCount == UNSET_COUNT) {
                showCount = PoiStore.getInstance(getContext()).getInt(key, 0);
            }
            showCount++;
            PoiStore.getInstance(getContext()).putInt(key, showCount);
            setVisibility(GONE);
        }
    }

    public void showTips(String tips) {
        if (showCount == UNSET_COUNT) {
            String idKey = "KEY_MULTI_ROUTE_TIPS_" + RouteParams.getInstance().getRouteId();
            String key = SdkUtils.hashKey(idKey);
            showCount = PoiStore.getInstance(getContext()).getInt(key, 0);
        }

        // A saved count of 3 or more means the tip was closed three times for this route id.
        if (showCount >= 3) {
            hasShown = true;
            setVisibility(GONE);
        } else {
            if (!hasShown) {
                hasShown = true;
                setVisibility(VISIBLE);
                //report show
                ReportTracker.reportTipsShow(tips);
            } else {
                setVisibility(GONE);
            }
        }

    }
}
