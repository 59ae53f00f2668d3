/*
 * Shows an arrival-time line made of up to three horizontal text parts: a prefix, the time
 * information and a suffix. setArriveTime sets each part on its own and hides any part whose
 * string is null or empty, so the row shrinks to the parts that are present.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import t8.FeatureToggle;
import t8.FeatureToggleManager;

public class NavArriveTimeView extends SkinLinearLayout {

    public static final String TAG = "NavArriveTimeView";
    public TextView arriveTimePrefix;
    public TextView arriveTimeInfo;
    public TextView arriveTextSuffix;
    public FeatureToggle featureToggle = FeatureToggleManager.getInstance();
    public NavArriveTimeView(Context context) {
        this(context, null);
    }

    public NavArriveTimeView(Context context, @Nullable AttributeSet attrs) {
        // This constructor passes -1 as defStyleAttr to the SkinLinearLayout constructor.
        this(context, attrs, -1);
    }

    public NavArriveTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated into this view itself, and horizontal orientation places the three
     * text parts side by side.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.nav_arvtime_view, this);
        setOrientation(HORIZONTAL);
        arriveTimePrefix = findViewById(R.id.arvTimePrefix);
        arriveTimeInfo = findViewById(R.id.arvTimeInfo);
        arriveTextSuffix = findViewById(R.id.arvTextSuffix);
    }

    /**
     * The three parts are handled the same way. For example, an empty prefix, a non-empty time and
     * a null suffix leave only the middle TextView visible.
     */
    public void setArriveTime(String prefix, String arvTimeInfo, String suffix) {
        if (!TextUtils.isEmpty(prefix)) {
            arriveTimePrefix.setText(prefix);
            arriveTimePrefix.setVisibility(VISIBLE);
        } else {
            arriveTimePrefix.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(arvTimeInfo)) {
            arriveTimeInfo.setText(arvTimeInfo);
            arriveTimeInfo.setVisibility(VISIBLE);
        } else {
            arriveTimeInfo.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(suffix)) {
            arriveTextSuffix.setText(suffix);
            arriveTextSuffix.setVisibility(VISIBLE);
        } else {
            arriveTextSuffix.setVisibility(GONE);
        }
        // A new layout pass is requested because the visible parts and text lengths may have
        // changed the row's width.
        requestLayout();
    }
}
