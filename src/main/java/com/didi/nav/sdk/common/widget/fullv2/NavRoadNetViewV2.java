/*
 * Shows the road-network placeholder: a dot loading indicator while data is pending, and a text
 * message when there is none. Every constructor runs initViews, which inflates the layout and
 * caches both children. startLoading and the two showNotNearRoad forms then drive the indicator,
 * and release frees it.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.MapDotLoadingView;

public class NavRoadNetViewV2 extends RelativeLayout {

    public MapDotLoadingView dotLoadingView;
    public TextView noDataInfoTextView;

    public NavRoadNetViewV2(Context context) {
        this(context, null);
    }

    public NavRoadNetViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavRoadNetViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void showNotNearRoad() {
        noDataInfoTextView.setText(R.string.nav_net_view_not_nearroad_text);
        if (null != dotLoadingView) {
            dotLoadingView.stopLoading();
        }
    }

    /**
     * The field is nulled after release, so later startLoading or showNotNearRoad calls skip the
     * indicator instead of reaching a released one.
     */
    public void release() {
        if (dotLoadingView != null) {
            dotLoadingView.release();
            dotLoadingView = null;
        }
    }

    /**
     * Works like the no-argument form, but shows a caller-chosen string resource id.
     */
    public void showNotNearRoad(int resId) {
        noDataInfoTextView.setText(resId);
        if (null != dotLoadingView) {
            dotLoadingView.stopLoading();
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.nav_road_net_view_v2, this);
        dotLoadingView = findViewById(R.id.navDotLoadingView);
        noDataInfoTextView = findViewById(R.id.no_data_info);
    }

    public void startLoading() {
        if (null != dotLoadingView) {
            dotLoadingView.startLoading();
        }
    }
}
