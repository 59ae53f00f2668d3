/*
 * Renders one route option in the avoid-jam comparison: ETA, distance, traffic light count and
 * toll, plus a route tag that can be highlighted. setEtaEdaLightTollInfo fills the values and
 * toggles visibility. setTheme, setDayNight and setHighLight all go through applyTheme, which
 * recolors every text view and the traffic light icon from the stored skin and the highLight flag.
 * adjustForWidth can run after the data is set: it measures the content at its natural size and
 * shrinks fonts, hides the traffic light views or swaps the minute unit when the given width is
 * too small.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import util.DisplayUtils;
import util.MapUtils;
import n8.MapRouterLog;

import t8.DaySkin;
import theme.NightThemeResources;
import t8.BaseSkin;

public class NavAvoidJamItemViewV9 extends SkinLinearLayout {

    public static final String TAG = "NavAvoidJamItemViewV9";

    public final TextView tvRouteTag;
    public final TextView etaHourValue;
    public final TextView etaHourUnit;
    public final TextView etaMinuteValue;
    public final TextView etaMinuteUnit;
    public final TextView edaValue;
    public final TextView edaUnit;
    public final TextView trafficLightNum;
    public final ImageView trafficLightImg;
    public final TextView tollText;
    public final ViewGroup edaLayout;
    public final ViewGroup etaLayout;
    /**
     * Kept so setHighLight can reapply colors without being handed a skin again.
     */
    public BaseSkin theme = DaySkin.getInstance();
    /**
     * Chooses between the selected and unselected color keys in applyTheme; starts false, so a new
     * item draws unselected.
     */
    public boolean highLight = false;

    public NavAvoidJamItemViewV9(Context context) {
        this(context, null);
    }

    public NavAvoidJamItemViewV9(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavAvoidJamItemViewV9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Width 0 with weight 1 lets a horizontal LinearLayout parent split its width among
        // weighted siblings; these params replace any set from attrs.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setOrientation(LinearLayout.VERTICAL);

        // Attaching to this layout makes the inflated views children, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.nav_avoid_jam_item_view_v9, this, true);

        tvRouteTag = findViewById(R.id.avoid_jam_route_tag);
        etaHourValue = findViewById(R.id.avoid_jam_eta_hour_value);
        etaHourUnit = findViewById(R.id.avoid_jam_eta_hour_unit);
        etaMinuteValue = findViewById(R.id.avoid_jam_eta_minute_value);
        etaMinuteUnit = findViewById(R.id.avoid_jam_eta_minute_unit);
        edaValue = findViewById(R.id.avoid_jam_eda_value);
        edaUnit = findViewById(R.id.avoid_jam_eda_unit);
        trafficLightNum = findViewById(R.id.avoid_jam_traffic_light_num);
        trafficLightImg = findViewById(R.id.avoid_jam_traffic_light_img);
        tollText = findViewById(R.id.avoid_jam_toll_text);
        edaLayout = findViewById(R.id.avoid_jam_eda_layout);
        etaLayout = findViewById(R.id.avoid_jam_eta_layout);

        // Only the four ETA views get the custom font. If the first asset fails to load, the
        // second is tried; if both fail, the views keep their default typeface and only warnings
        // are logged.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BarlowSemiCondensed-SemiBold.otf");
            etaHourValue.setTypeface(typeface);
            etaMinuteValue.setTypeface(typeface);
            etaHourUnit.setTypeface(typeface);
            etaMinuteUnit.setTypeface(typeface);

        } catch (Exception e) {
            MapRouterLog.logWarn(TAG, "read font1 failed!" + e.getMessage());
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/barlowsemicondensedbold.ttf");
                etaHourValue.setTypeface(typeface);
                etaMinuteValue.setTypeface(typeface);
                etaHourUnit.setTypeface(typeface);
                etaMinuteUnit.setTypeface(typeface);

            } catch (Exception e1) {
                MapRouterLog.logWarn(TAG, "read font2 failed!" + e1.getMessage());
            }
        }

    }

    private void applyTheme(BaseSkin theme) {
        int color = 0;
        Drawable bgDrawable = null;

        if (highLight) {
            color = getColor(theme.getResourceId("nav_avoid_jam_text_color_selected", 0));
            bgDrawable = getDrawable(theme.getResourceId("nav_avoid_jam_head_background_selected_v9", 0));
        } else {
            color = getColor(theme.getResourceId("nav_avoid_jam_text_color_unselected_v9", 0));
        }

        tvRouteTag.setTextColor(color);
        etaHourValue.setTextColor(color);
        etaHourUnit.setTextColor(color);
        etaMinuteValue.setTextColor(color);
        etaMinuteUnit.setTextColor(color);
        edaUnit.setTextColor(color);
        edaValue.setTextColor(color);
        trafficLightNum.setTextColor(color);
        tollText.setTextColor(color);

        // Both states load the same icon resource; its color comes only from the tint below.
        Drawable trafficImgDrawable = getDrawable(R.drawable.nav_avoid_jam_light_img_unselected_night_v9);
        // Mutating first keeps the tint on this instance instead of sharing it with other
        // drawables loaded from the same resource.
        trafficImgDrawable.mutate();
        trafficImgDrawable.setTint(color);
        trafficLightImg.setImageDrawable(trafficImgDrawable);
        tvRouteTag.setBackground(bgDrawable);
    }

    @Override
    public void setTheme(@NonNull BaseSkin theme) {
        super.setTheme(theme);
        // Stored after the super call so later setHighLight calls reuse this skin.
        this.theme = theme;
        applyTheme(theme);
    }

    /**
     * Shrinks texts and hides the traffic light info when the item is too narrow.
     *
     * @param width available width in pixels
     */
    public void adjustForWidth(int width) {

        // UNSPECIFIED specs measure the children at their natural content width, whatever the
        // current bounds, so the checks below compare content size with the given width.
        measureChild(edaLayout, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(etaLayout, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int margin = 20;
        // The extra allowance is 15dp plus 20 raw pixels. If dpToPx gives 45, extraWidth is 65;
        // with an EDA row measuring 180px the minimum is 245, so any width under 245 triggers
        // shrinking.
        int extraWidth = DisplayUtils.dpToPx(getContext(), 15) + margin;
        int edaViewWidth = edaLayout.getMeasuredWidth();
        int minimumWidth = edaViewWidth + extraWidth;

        // The first step uses smaller fonts and 4dp margins. The row is then measured again, and
        // only if it still does not fit are the traffic light views hidden.
        if (minimumWidth > width) {
            float textSize = 15;
            edaValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            trafficLightNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            edaUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            int margin1 = DisplayUtils.dpToPx(getContext(), 4);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tollText.getLayoutParams();
            layoutParams.leftMargin = margin1;
            tollText.setLayoutParams(layoutParams);

            layoutParams = (ViewGroup.MarginLayoutParams) trafficLightImg.getLayoutParams();
            layoutParams.leftMargin = margin1;
            trafficLightImg.setLayoutParams(layoutParams);

            // A fresh measure is needed because the new text sizes and margins change the row's
            // natural width.
            measureChild(edaLayout, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            edaViewWidth = edaLayout.getMeasuredWidth();
            minimumWidth = edaViewWidth + extraWidth;

            if (minimumWidth > width) {
                trafficLightNum.setVisibility(GONE);
                trafficLightImg.setVisibility(GONE);
            }
        }

        int etaViewWidth = etaLayout.getMeasuredWidth();
        minimumWidth = etaViewWidth + extraWidth;

        if (minimumWidth > width) {
            etaMinuteUnit.setText("分");
        }

    }


    @Override
    public Drawable getDrawable(int id) {
        // Resolved through this view's own resources; no Resources.Theme is passed.
        return getResources().getDrawable(id);
    }

    @Override
    public int getColor(int id) {
        return getResources().getColor(id);
    }

    public void setDayNight(boolean night) {
        // Goes through setTheme, so the skin is stored and the colors are reapplied in one call.
        setTheme(night ? NightThemeResources.getInstance() : DaySkin.getInstance());
    }

    public void setEtaEdaLightTollInfo(DynamicRouteListener.RouteSimpleInfo route) {
        if (route == null) {
            MapRouterLog.logWarn(TAG, "setData route is null!");
            return;
        }
        MapRouterLog.logDebug(TAG, "setEtaEdaLightTollInfo, route = " + route);
        // This one minute value feeds both the minute row and the optional hour row.
        int etaMinute = MapUtils.distance2MinuteRound(route.eta);
        etaMinuteValue.setText(MapUtils.formatMinuteOrHourValue(etaMinute, true));
        etaMinuteUnit.setText(MapUtils.getMinuteOrHourText(getContext(), etaMinute, true));
        // 如果超过一个小时并且有余数，则展示小时数
        if (etaMinute > 60 && (etaMinute % 60) > 0) {
            etaHourValue.setVisibility(VISIBLE);
            etaHourUnit.setVisibility(VISIBLE);
            etaHourValue.setText(MapUtils.formatMinuteOrHourValue(etaMinute, false));
            etaHourUnit.setText(MapUtils.getMinuteOrHourText(getContext(), etaMinute, false));
        } else {
            etaHourValue.setVisibility(GONE);
            etaHourUnit.setVisibility(GONE);
        }
        // eda
        int edaDistance = (int) route.eda;
        edaValue.setText(MapUtils.formatDistance(edaDistance));
        edaUnit.setText(MapUtils.getDistanceUnit(edaDistance));
        // 红绿灯 >0 才显示
        long trafficNumber = route.trafficLightCnt;
        // A count of zero or below hides both icon and number; the text is still set, so it is
        // current if the views are shown again.
        trafficLightImg.setVisibility(trafficNumber <= 0 ? GONE : VISIBLE);
        trafficLightNum.setVisibility(trafficNumber <= 0 ? GONE : VISIBLE);
        trafficLightNum.setText(String.valueOf(trafficNumber));
        // 费用 >0 才显示
        int money = route.money;
        tollText.setVisibility(money <= 0 ? GONE : VISIBLE);
        // The text is always set with a "¥" prefix, even while hidden for a zero or negative
        // amount.
        tollText.setText("¥" + money);
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
        // Reapplies the stored skin so the colors switch at once.
        applyTheme(theme);
    }

    public void setTvRouteTagText(String tagId) {
        tvRouteTag.setText(tagId);
    }

}
