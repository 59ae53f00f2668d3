/*
 * A guidance panel built on ABSNavDynamicViewV2 that uses its own layout, sits at the bottom of
 * its parent and sets its own countdown rule.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.common.R;

import n8.ApolloConfig;

public class NavDynamicViewV2 extends ABSNavDynamicViewV2 {

    public NavDynamicViewV2(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public long getCountDownDuration(boolean hasNoFinishPanelOrder, boolean isOpenApolloCountDown, long originDuration) {
        // Uses the configured switch time, in seconds, only when it is positive and both flags
        // hold: a value of 5 gives 5000 ms. In every other case the fixed 13000 ms is returned,
        // whatever originDuration is.
        if (ApolloConfig.getBtnSwitchTime() > 0 && hasNoFinishPanelOrder && isOpenApolloCountDown) {
            return ApolloConfig.getBtnSwitchTime() * 1000;
        } else {
            return 13000;
        }
    }



    @Override
    public void initView(int orientation) {
        super.initView(orientation);
        // Replaces the layout params after the base setup with full width, content height and
        // alignment to the parent's bottom; the rule takes effect only inside a RelativeLayout.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(p);
    }

    @Override
    public void applyStyle(int type) {
        super.applyStyle(type);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.nav_dynamic_view_v2;
    }

    @Override
    public View getRealView() {
        return NavDynamicViewV2.this;
    }

    @Override
    public void setDayAndNight(boolean isNight) {
    }
}
