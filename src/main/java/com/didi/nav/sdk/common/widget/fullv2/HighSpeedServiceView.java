/*
 * Renders one highway service-area card in two styles, selected and unselected, for the
 * full-screen navigation panel. The constructors inflate a layout and cache its child views.
 * setFacility then drives the rest: it picks height, backgrounds, colours and name visibility from
 * the selected flag, fills up to four amenity icons through setSubKindIcons, writes the distance
 * through setRemainingDistance and finally shifts margins in adjustLayout. The cached context also
 * works as a readiness flag, because setFacility, adjustLayout and setSubKindIcons return early
 * when it is null.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;
import util.MapUtils;

public class HighSpeedServiceView extends BaseHighSpeedView {
    public Context context;
    public ViewGroup serviceLayout;
    public ViewGroup iconLayout;
    public View aroundLineView;
    public View divideLineView;

    public TextView serviceAreaName;
    public ViewGroup distanceLayout;
    public TextView distanceText;
    public TextView distanceUnitText;

    /**
     * Amenity codes as they appear in a facility's sub-kind list. Codes 20 to 26 all share one
     * gas-station icon, and a code with no case in setSubKindIcons draws nothing.
     */
    public final static int TYPE_PARKING = 1; //停车场
    public final static int TYPE_RESTAURANT = 2; // 餐厅
    public final static int TYPE_SUPERMARKET = 3; // 超市
    public final static int TYPE_CODE_4 = 4;
    public final static int TYPE_TOILET = 5; // 卫生间
    public final static int TYPE_CODE_18 = 18;
    public final static int TYPE_CHARGING = 19; // 充电
    public final static int TYPE_GAS_STATION_20 = 20; // 加油站 20
    public final static int TYPE_GAS_STATION_21 = 21; // 加油站 21
    public final static int TYPE_GAS_STATION_22 = 22; // 加油站 22
    public final static int TYPE_GAS_STATION_23 = 23; // 加油站 23
    public final static int TYPE_GAS_STATION_24 = 24; // 加油站 24
    public final static int TYPE_GAS_STATION_25 = 25; // 加油站 25
    public final static int TYPE_GAS_STATION_26 = 26; // 加油站 26
    /**
     * Holds the four icon slots in on-screen order, so list position n of the sub-kinds lands in
     * slot n.
     */
    public final List<ImageView> iconViews = new ArrayList<>();
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ImageView fourthIcon;

    public HighSpeedServiceView(Context context) {
        this(context, null);
    }

    public HighSpeedServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The context is stored only on this path after the null check. With a null context every view
     * field stays null, and the context guards in the other methods skip their work.
     */
    private void initViews(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        View root = inflate(context, R.layout.didi_driver_nav_full_high_speed_service_panel, this);
        serviceLayout = root.findViewById(R.id.high_speed_service_layout);
        iconLayout = root.findViewById(R.id.high_speed_service_icon_layout);
        firstIcon = root.findViewById(R.id.first_icon);
        secondIcon = root.findViewById(R.id.second_icon);
        thirdIcon = root.findViewById(R.id.third_icon);
        fourthIcon = root.findViewById(R.id.fourth_icon);
        aroundLineView = root.findViewById(R.id.service_area_around_line);
        divideLineView = root.findViewById(R.id.service_area_divide_line);
        serviceAreaName = root.findViewById(R.id.service_area_name);

        distanceLayout = root.findViewById(R.id.service_distance_layout);
        distanceText = root.findViewById(R.id.service_distance_text);
        distanceUnitText = root.findViewById(R.id.service_distance_unit);
        // Adding the slots in first-to-fourth order makes each iconViews index match its on-screen
        // position.
        iconViews.add(firstIcon);
        iconViews.add(secondIcon);
        iconViews.add(thirdIcon);
        iconViews.add(fourthIcon);
    }

    @Override
    public void setRemainingDistance(int distance) {
        // The number and its unit go into separate TextViews, and both are derived from the same
        // raw distance.
        distanceText.setText(MapUtils.formatDistance(distance));
        distanceUnitText.setText(MapUtils.getDistanceUnit(distance));
    }

    @Override
    public void setFacility(NavHighwayFacility facility, boolean selected) {
        if (facility == null || context == null) {
            return;
        }
        // Selected cards are 89dp tall, unselected 70dp; the margins in adjustLayout follow the
        // same 19dp-vs-shift pattern.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) serviceLayout.getLayoutParams();
        // When params are null the card keeps its current height, but the rest of the styling
        // below still applies.
        if (params != null && context != null) {
            params.height = DisplayUtils.dp2px(context, selected ? 89.0F : 70.0F);
            serviceLayout.setLayoutParams(params);
        }
        // Selected cards use the near background, the top frame and the top divider colour, and
        // unselected cards use the far and bottom variants.
        serviceLayout.setBackground(context.getResources().getDrawable(selected ? R.drawable.didi_driver_navi_full_high_speed_service_near_bg : R.drawable.didi_driver_navi_full_high_speed_service_far_bg));

        aroundLineView.setBackground(context.getResources().getDrawable
                (selected ? R.drawable.didi_driver_navi_full_high_speed_frame_top_bg : R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg));
        // Icons are redrawn here too, because each amenity has a separate top and bottom drawable
        // for the two states.
        setSubKindIcons(facility.getSubKinds(), selected);
        divideLineView.setBackgroundColor(context.getResources().getColor(selected ? R.color.full_driver_nav_high_speed_divide_line_top_bg : R.color.full_driver_nav_high_speed_divide_line_bottom_bg));
        serviceAreaName.setText(facility.getFacilityName());
        // The facility name is shown only on the selected card.
        serviceAreaName.setVisibility(selected ? VISIBLE : GONE);
        distanceText.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color));
        distanceUnitText.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color));
        // The facility distance is narrowed to int before it is formatted.
        setRemainingDistance((int) facility.getRemanenDistance());
        // Margins are adjusted last, after the height change above.
        adjustLayout(selected);
    }

    @Override
    public void adjustLayout(boolean selected) {
        if (context == null) {
            return;
        }
        // Both casts require the icon row and the divider to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
        RelativeLayout.LayoutParams dividerParams= (RelativeLayout.LayoutParams) divideLineView.getLayoutParams();
        // Selected gives 7dp and 31dp, and unselected gives 12dp and 36dp. Both move by 5dp, so
        // the icon row and the divider stay 24dp apart in either state.
        layoutParams.topMargin = DisplayUtils.dp2px(context, selected ? 7.0F : 12.0F);
        dividerParams.topMargin = DisplayUtils.dp2px(context, selected ? 31.0F : 36.0F);
        // Reassigning the modified params makes the new margins take effect.
        iconLayout.setLayoutParams(layoutParams);
        divideLineView.setLayoutParams(dividerParams);
    }

    /**
     * Sets the background of each icon slot from the sub-kind at the same list position. The list
     * must be non-null, since enumerating null throws.
     */
    public final void setSubKindIcons(List<Integer> subKindIcons, boolean selected) {
        if (context == null) {
            return;
        }
        int index = 0;
        for (int subKind : subKindIcons) {
            int res = 0;
            // i is the 1-based slot number for this sub-kind. Only the first four entries can
            // reach a slot.
            int i = index + 1;
            switch (subKind) {
                case TYPE_SUPERMARKET:
                    res = selected ? R.drawable.didi_driver_navi_full_supermarket_top_icon : R.drawable.didi_driver_navi_full_supermarket_bottom_icon;
                    break;
                case TYPE_RESTAURANT:
                    res = selected ? R.drawable.didi_driver_navi_full_restaurant_top_icon : R.drawable.didi_driver_navi_full_restaurant_bottom_icon;
                    break;
                case TYPE_CHARGING:
                    res = selected ? R.drawable.didi_driver_navi_full_charging_top_icon : R.drawable.didi_driver_navi_full_charging_bottom_icon;
                    break;
                case TYPE_PARKING:
                    res = selected ? R.drawable.didi_driver_navi_full_parking_top_icon : R.drawable.didi_driver_navi_full_parking_bottom_icon;
                    break;
                case TYPE_TOILET:
                    res = selected ? R.drawable.didi_driver_navi_full_toilet_top_icon : R.drawable.didi_driver_navi_full_toilet_bottom_icon;
                    break;
                case TYPE_GAS_STATION_20:
                case TYPE_GAS_STATION_21:
                case TYPE_GAS_STATION_22:
                case TYPE_GAS_STATION_23:
                case TYPE_GAS_STATION_24:
                case TYPE_GAS_STATION_25:
                case TYPE_GAS_STATION_26:
                    res = selected ? R.drawable.didi_driver_navi_full_gas_station_top_icon : R.drawable.didi_driver_navi_full_gas_station_bottom_icon;
                    break;
            }
            // A code that matched no case leaves res at 0, so that slot's background is not
            // changed. For example, [1, 4, 20] draws parking in slot 0, leaves slot 1 as it was
            // and draws a gas station in slot 2.
            if (i > 0 && i <= iconViews.size() && res > 0) {
                iconViews.get(index).setBackground(context.getResources().getDrawable(res));
            }
            // index advances even when nothing was drawn, so later sub-kinds keep their own
            // positions.
            index = i;
        }
    }
}
