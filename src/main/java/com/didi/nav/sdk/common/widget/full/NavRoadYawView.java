package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import t8.BaseSkin;
import t8.DaySkin;
import theme.NightThemeResources;

/**
 * The main/side road prompt: the road guidance believes the car is on, a button to switch to the
 * other one (a confirm) and a button to keep it (a cancel).
 */
public class NavRoadYawView extends ABSNavRoadYawView {
    public final TextView roadView;
    public final TextView sureView;
    public final TextView cancelView;
    public BaseSkin skin = DaySkin.getInstance();

    public NavRoadYawView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        roadView = new TextView(context);
        sureView = new TextView(context);
        cancelView = new TextView(context);
        sureView.setText(R.string.nav_road_yaw_switch);
        cancelView.setText(R.string.nav_yaw_reason_cancel);
        addView(roadView);
        addView(sureView);
        addView(cancelView);
        sureView.setOnClickListener(v -> answer(true, false));
        cancelView.setOnClickListener(v -> answer(false, false));
    }

    @Override
    public void showRoad(boolean isMainRoad) {
        roadView.setText(isMainRoad ? R.string.nav_road_yaw_on_main : R.string.nav_road_yaw_on_side);
    }

    @Override
    public void setDayAndNight(boolean isDay) {
        skin = isDay ? DaySkin.getInstance() : NightThemeResources.getInstance();
        roadView.setTextColor(getResources().getColor(skin.getResId("NAV_YAW_REASON_TITLE_COLOR")));
    }
}
