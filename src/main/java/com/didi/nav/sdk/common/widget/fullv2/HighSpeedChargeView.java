/*
 * Renders one highway toll-station entry in either a large top style or a compact bottom style.
 * The constructor inflates the panel and caches its child views through initView. setFacility then
 * applies the height, backgrounds, icon, name and text colours for the chosen style, writes the
 * distance through setRemainingDistance, and ends with adjustLayout for margins and text sizes.
 * setRemainingDistance can be called again later to refresh only the distance. setFacility and
 * adjustLayout do nothing while mContext is null.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import util.DisplayUtils;
import util.MapUtils;

/**
 * @Description // 高速收费站视图
 */
public class HighSpeedChargeView extends BaseHighSpeedView {

    /**
     * Set only by initView, and stays null when the constructor received a null context;
     * setFacility and adjustLayout check it before touching resources.
     */
    public Context mContext;

    public ViewGroup mChargeContainer;
    public View mChargeAreaFrameView;
    public ImageView mChargeIcon;
    public TextView mAreaNameView;
    public View mAreaDivideLine;
    public ViewGroup mDistanceContainer;
    public TextView mDistanceText;
    public TextView mDistanceUnit;

    public HighSpeedChargeView(Context context) {
        this(context, null);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setRemainingDistance(int remainDistance) {
        // The number and the unit come from separate MapUtils calls on the same distance value, so
        // both labels must be updated together to stay consistent.
        mDistanceText.setText(MapUtils.formatDistance(remainDistance));
        mDistanceUnit.setText(MapUtils.getDistanceUnit(remainDistance));
    }

    @Override
    public void setFacility(NavHighwayFacility data, boolean isTopView) {
        // A null facility leaves the view exactly as it was, including any previously shown name
        // and distance.
        if (data == null || mContext == null) {
            return;
        }

        // 设置整体容器高度
        RelativeLayout.LayoutParams chargeParams = (RelativeLayout.LayoutParams) mChargeContainer.getLayoutParams();
        if (chargeParams != null && mContext != null) {
            // Top style is 65 dp tall and bottom style 41 dp, the same values as
            // TYPE_CHARGE_HEIGHT and TYPE_CHARGE_BOTTOM_HEIGHT in the container that sizes around
            // these views.
            chargeParams.height = DisplayUtils.dp2px(mContext, isTopView ? 65f : 41f);
            mChargeContainer.setLayoutParams(chargeParams);
        }
        mChargeContainer.setBackground(mContext.getResources()
                .getDrawable(isTopView ? R.drawable.didi_driver_navi_full_high_speed_charge_near_bg :
                        R.drawable.didi_driver_navi_full_high_speed_charge_far_bg));

        // 设置边框
        int frameResId = isTopView ? R.drawable.didi_driver_navi_full_high_speed_frame_top_bg :
                R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg;
        mChargeAreaFrameView.setBackground(mContext.getResources().getDrawable(frameResId));

        // 设置图标
        int iconResId = isTopView ? R.drawable.didi_driver_navi_full_charge_top_icon :
                R.drawable.didi_driver_navi_full_charge_bottom_icon;
        mChargeIcon.setBackground(mContext.getResources().getDrawable(iconResId));

        mAreaNameView.setText(data.getFacilityName());
        // The facility name and the divider below are shown only in top style; bottom style shows
        // just the icon and distance.
        mAreaNameView.setVisibility(isTopView ? VISIBLE : GONE);

        // 设置分割线
        mAreaDivideLine.setVisibility(isTopView ? VISIBLE : GONE);

        // The same colour goes to the number and the unit: white for top style, the bottom text
        // colour otherwise.
        int colorResId = isTopView ? R.color.white : R.color.full_driver_nav_high_speed_text_bottom_color;
        mDistanceText.setTextColor(mContext.getResources().getColor(colorResId));
        mDistanceUnit.setTextColor(mContext.getResources().getColor(colorResId));

        setRemainingDistance((int) data.getRemanenDistance());

        // 设置控件属性
        adjustLayout(isTopView);
    }

    /**
     * Inflates the panel with this view as parent, so the children are attached here and
     * findViewById on the returned view finds them; it must run before setFacility or
     * adjustLayout, which dereference these fields.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }

        this.mContext = context;

        View contentView = inflate(context, R.layout.didi_driver_nav_full_high_speed_charge_panel, this);

        mChargeContainer = contentView.findViewById(R.id.high_speed_charge_layout);
        mChargeAreaFrameView = contentView.findViewById(R.id.charge_area_around_line);
        mChargeIcon = contentView.findViewById(R.id.charge_icon);
        mAreaNameView = contentView.findViewById(R.id.charge_area_name);
        mAreaDivideLine = contentView.findViewById(R.id.charge_area_divide_line);
        mDistanceContainer = contentView.findViewById(R.id.charge_distance_layout);
        mDistanceText = contentView.findViewById(R.id.charge_distance_text);
        mDistanceUnit = contentView.findViewById(R.id.charge_distance_unit);
    }

    @Override
    public void adjustLayout(boolean isTop) {
        if (mContext == null) {
            return;
        }

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) mChargeIcon.getLayoutParams();
        RelativeLayout.LayoutParams distanceParams = (RelativeLayout.LayoutParams) mDistanceContainer.getLayoutParams();
        iconParams.topMargin = DisplayUtils.dp2px(mContext, (isTop ? 7f : 12f));
        distanceParams.bottomMargin = DisplayUtils.dp2px(mContext, (isTop ? 2f : 6f));
        distanceParams.leftMargin = DisplayUtils.dp2px(mContext, (isTop ? 7f : 31f));

        // The edited params are set back so the new margins trigger a relayout.
        mChargeIcon.setLayoutParams(iconParams);
        mDistanceContainer.setLayoutParams(distanceParams);
        mDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isTop ? 26f : 20f));
        mDistanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isTop ? 14f : 9f));
    }



}
