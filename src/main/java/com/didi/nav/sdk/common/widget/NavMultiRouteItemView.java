/*
 * Route option card that shows one route's tag, distance, traffic-light count, toll and travel
 * time, and recolours itself by skin and selection. setData fills the texts and visibilities,
 * adjustLayout then shrinks, hides or shortens content to fit a width, and applyTheme recolours
 * every view from the current skin and the isSelected flag. setSkin, setDayNight and setSelected
 * all end in applyTheme, and skinResource keeps the last skin so a later selection change reuses
 * it.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import d8.RouteInfo2;

import java.util.Locale;

import n8.MapRouterLog;
import util.DisplayUtils;
import util.MapUtils;

import t8.DaySkin;
import theme.NightThemeResources;
import t8.BaseSkin;

/**
 * 算路plus 多路线容器里的item view
 * 依赖{@link R.layout#nav_multi_routes_view_item}
 */
public class NavMultiRouteItemView extends SkinLinearLayout {

    public static final String TAG = "NavMultiRouteItemView";


    public final TextView routeTagView;

    public final TextView etaValueHourView;
    public final TextView etaHourUnitView;
    public final TextView etaValueMinuteView;
    public final TextView etaMinuteUnitView;
    public final TextView edaValueView;
    public final TextView edaUnitView;

    public final TextView trafficLightView;
    public final TextView tollInfoView;
    public final ImageView trafficLightIcon;

    public final ViewGroup edaTollParent;
    public final ViewGroup etaParent;

    /**
     * Skin that setSelected recolours with; it starts as the night skin until setSkin or
     * setDayNight replaces it.
     */
    public BaseSkin skinResource = NightThemeResources.getInstance();

    /**
     * Read by applyTheme to choose between the selected and the unselected resource names; written
     * only by setSelected.
     */
    public boolean isSelected = false;

    public NavMultiRouteItemView(Context context) {
        this(context, null);
    }

    public NavMultiRouteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the item layout straight into this view, stacks the children vertically and
     * centred, then looks up each child by id, so every id must exist in that layout or the final
     * field is null.
     */
    public NavMultiRouteItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.nav_multi_routes_view_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        routeTagView = (TextView)findViewById(R.id.tv_route_tag);

        etaValueHourView = (TextView)findViewById(R.id.tv_eta_value_hour);
        etaHourUnitView = (TextView)findViewById(R.id.tv_eta_unit_hour);
        etaValueMinuteView = (TextView)findViewById(R.id.tv_eta_value_minute);
        etaMinuteUnitView = (TextView)findViewById(R.id.tv_eta_unit_minute);
        edaValueView = (TextView)findViewById(R.id.tv_eda_value);
        edaUnitView = (TextView)findViewById(R.id.tv_eda_unit);

        trafficLightView = (TextView) findViewById(R.id.tv_traffic_light);
        trafficLightIcon = findViewById(R.id.iv_traffic_light);
        tollInfoView = (TextView) findViewById(R.id.tv_toll_info);

        edaTollParent = findViewById(R.id.ll_eda_toll_parent);
        etaParent = findViewById(R.id.ll_eta_parent);

        // 5 dp of horizontal padding on each side and none vertically.
        int dp5 = DisplayUtils.dpToPx(context, 5);
        setPadding(dp5, 0, dp5, 0);


        // The flag stays false if createFromAsset or any setTypeface call throws, which starts the
        // .ttf fallback; if both fail, the views keep the layout's typeface and only warnings are
        // logged.
        boolean readFontSuccess = false;
        try {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/BarlowSemiCondensed-SemiBold.otf");
            etaValueHourView.setTypeface(font);
            etaValueMinuteView.setTypeface(font);
            edaValueView.setTypeface(font);
            tollInfoView.setTypeface(font);
            trafficLightView.setTypeface(font);
            edaUnitView.setTypeface(font);
            etaHourUnitView.setTypeface(font);
            etaMinuteUnitView.setTypeface(font);
            routeTagView.setTypeface(font);
            readFontSuccess = true;
        } catch (Exception e) {
            MapRouterLog.logWarn(TAG, "read font1 failed!" + e.getMessage());
        }

        if (!readFontSuccess) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/barlowsemicondensedbold.ttf");
                etaValueHourView.setTypeface(font);
                etaValueMinuteView.setTypeface(font);
                edaValueView.setTypeface(font);
                tollInfoView.setTypeface(font);
                trafficLightView.setTypeface(font);
                edaUnitView.setTypeface(font);
                etaHourUnitView.setTypeface(font);
                etaMinuteUnitView.setTypeface(font);
                routeTagView.setTypeface(font);
            } catch (Exception e) {
                MapRouterLog.logWarn(TAG, "read font2 failed!" + e.getMessage());
            }
        }
    }

    @Override
    public void setSkin(@NonNull BaseSkin resource) {
        super.setSkin(resource);
        skinResource = resource;
        applyTheme(resource);
    }

    /**
     * Fits the distance row and the time row inside maxWidth pixels. Call it after setData:
     * setData sets the minute unit text and shows the traffic-light views again, which would undo
     * what is done here.
     */
    public void adjustLayout(int maxWidth) {

        // UNSPECIFIED specs measure each row at its natural width, so getMeasuredWidth reports the
        // full content width.
        measureChild(edaTollParent, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(etaParent, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int dp10 = DisplayUtils.dpToPx(getContext(), 10);

        int edaTollParentCombinedWidth = edaTollParent.getMeasuredWidth();
        // A 10 dp gap is kept. Example: if 10 dp is 30 px and the natural width is 275 px,
        // maxWidth 300 gives 305 >= 300, so the smaller sizes apply. Equality counts as not
        // fitting here, unlike the strict test for the time row.
        if (edaTollParentCombinedWidth + dp10 >= maxWidth) {
            edaValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            trafficLightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tollInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            edaUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int dp4 = DisplayUtils.dpToPx(getContext(), 4);
            // The cast needs margin-capable layout params from the parent; the 4 dp value replaces
            // whatever left margin the layout set.
            MarginLayoutParams lp = (MarginLayoutParams) tollInfoView.getLayoutParams();
            lp.leftMargin = dp4;
            tollInfoView.setLayoutParams(lp);

            MarginLayoutParams trafficLightIconLayoutParams = (MarginLayoutParams) trafficLightIcon.getLayoutParams();
            trafficLightIconLayoutParams.leftMargin = dp4;
            trafficLightIcon.setLayoutParams(trafficLightIconLayoutParams);

            //remeasure it再测一次
            measureChild(edaTollParent, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The second measurement uses the new sizes and margins; if the row still does not
            // fit, the light count and its icon are hidden, leaving the distance and the toll.
            if (edaTollParent.getMeasuredWidth() + dp10 >= maxWidth) {
                trafficLightView.setVisibility(GONE);
                trafficLightIcon.setVisibility(GONE);
            }
        }

        // etaParent was measured before the changes above, and they do not touch it, so this width
        // is still current.
        int etaParentCombinedWidth = etaParent.getMeasuredWidth();
        // Only the minute unit text is replaced with a short literal; the values and the hour unit
        // stay, and nothing is hidden.
        if (etaParentCombinedWidth + dp10 > maxWidth) {
            etaMinuteUnitView.setText("分");
        }
    }


    /**
     * Looks up colours and a drawable by resource name in the skin, with 0 as the default id. One
     * colour is used for every text, the traffic-light icon is tinted with the second colour, and
     * only a selected item gets a tag background; an unselected item sets it to null, which clears
     * any earlier background.
     */
    public final void applyTheme(BaseSkin skin) {
        int routeTagTextColor = 0;
        int trfficLightColor = 0;
        Drawable tagDrawable = null;
        if (isSelected) {
            routeTagTextColor = getColor(skin.getResourceId("ful_nav_multi_route_text_selected", 0));
            trfficLightColor = getColor(skin.getResourceId("ful_nav_multi_route_traffic_light_color_selected", 0));
            tagDrawable = getDrawable(skin.getResourceId("ful_nav_multi_route_tag_drawable", 0));
        } else {
            routeTagTextColor = getColor(skin.getResourceId("ful_nav_multi_route_text", 0));
            trfficLightColor = getColor(skin.getResourceId("ful_nav_multi_route_traffic_light_color", 0));
            tagDrawable = null;
        }

        //eta 文字
        routeTagView.setTextColor(routeTagTextColor);
        etaValueHourView.setTextColor(routeTagTextColor);
        etaHourUnitView.setTextColor(routeTagTextColor);
        etaValueMinuteView.setTextColor(routeTagTextColor);
        etaMinuteUnitView.setTextColor(routeTagTextColor);

        edaUnitView.setTextColor(routeTagTextColor);
        edaValueView.setTextColor(routeTagTextColor);
        trafficLightView.setTextColor(routeTagTextColor);
        tollInfoView.setTextColor(routeTagTextColor);

        Drawable trafficLightDrawable = getDrawable(R.drawable.nav_multi_routes_traffic_light_day);
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        trafficLightDrawable.mutate();
        trafficLightDrawable.setTint(trfficLightColor);
        trafficLightIcon.setImageDrawable(trafficLightDrawable);


        routeTagView.setBackground(tagDrawable);

    }

    /**
     * A null route only logs a warning and leaves the previous content shown. Index 0 marks the
     * current route: its tag goes through the format string unless it already contains the
     * current-route text.
     */
    public void setData(RouteInfo2 routeInfo, int index) {
        if (routeInfo == null) {
            MapRouterLog.logWarn(TAG, "setData route is null!");
            return;
        }

        String routeTag = routeInfo.routeTag;
        if (TextUtils.isEmpty(routeTag)) {
            routeTagView.setVisibility(GONE);
        } else {
            if (index == 0) {//当前路线
                if (routeTag.contains("当前")) {
                    routeTagView.setText(routeTag);
                } else {
                    String formatText = String.format(Locale.CHINA, getContext().getString(R.string.nav_multi_route_current_route_tag_preffix), routeTag);
                    routeTagView.setText(formatText);
                }
            } else {
                routeTagView.setText(routeTag);
            }

            routeTagView.setVisibility(VISIBLE);
        }

        // The distance is cut to an int, and both the value and the unit text come from that same
        // int.
        int etaSecond = (int) routeInfo.distance;
        edaValueView.setText(MapUtils.formatDistance(etaSecond));
        edaUnitView.setText(MapUtils.getDistanceUnit(etaSecond));

        long trafficLightCount = routeInfo.trafficLightCount;
        // A count of zero or less hides both the number and its icon.
        if (trafficLightCount > 0) {
            trafficLightView.setVisibility(VISIBLE);
            trafficLightIcon.setVisibility(VISIBLE);
            trafficLightView.setText(String.valueOf(trafficLightCount));
        } else {
            trafficLightView.setVisibility(GONE);
            trafficLightIcon.setVisibility(GONE);
        }

        String tollInfo = routeInfo.tollInfo;
        // A null or empty toll hides the view; otherwise the text gets a yuan sign in front.
        if (TextUtils.isEmpty(tollInfo)) {
            tollInfoView.setVisibility(GONE);
        } else {
            tollInfoView.setVisibility(VISIBLE);
            tollInfoView.setText("¥" + tollInfo);
        }

        // The minute pair is shown first; from 60 minutes on, the hour pair is added, and on an
        // exact multiple of 60 the minute pair is hidden again. Example: 125 shows both pairs, 120
        // shows only the hour pair, 45 shows only the minute pair.
        int minute = MapUtils.distance2MinuteRound(routeInfo.time);
        etaValueMinuteView.setVisibility(VISIBLE);
        etaMinuteUnitView.setVisibility(VISIBLE);
        etaValueMinuteView.setText(MapUtils.formatMinuteOrHourValue(minute, true));
        etaMinuteUnitView.setText(MapUtils.getMinuteOrHourText(getContext(), minute, true));

        if (minute >= 60) {
            etaValueHourView.setVisibility(VISIBLE);
            etaHourUnitView.setVisibility(VISIBLE);
            etaValueHourView.setText(MapUtils.formatMinuteOrHourValue(minute, false));
            etaHourUnitView.setText(MapUtils.getMinuteOrHourText(getContext(), minute, false));

            if (minute % 60 == 0) {//整点时候
                etaValueMinuteView.setVisibility(GONE);
                etaMinuteUnitView.setVisibility(GONE);
            }

        } else {
            etaValueHourView.setVisibility(GONE);
            etaHourUnitView.setVisibility(GONE);
        }
    }

    /**
     * Picks one of the two skin singletons and applies it through setSkin, so the current
     * selection state is kept.
     */
    public void setDayNight(boolean isDay) {
        BaseSkin resource;
        if (isDay) {
            resource = DaySkin.getInstance();
        } else {
            resource = NightThemeResources.getInstance();
        }
        setSkin(resource);
    }


    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        applyTheme(skinResource);
    }
}
