/*
 * Shows one route's travel time, distance, traffic-light count and toll as a vertical item that a
 * horizontal LinearLayout parent sizes by weight. The constructor inflates the layout, binds the
 * child views and applies a bundled font, trying a second font if the first fails.
 * setEtaEdaLightTollInfo fills the texts and visibilities from a RouteSimpleInfo, and
 * adjustForWidth then measures that content and shrinks or hides parts when it does not fit, so it
 * should run after the data is set. setTheme, setDayNight and setHighLight all end in applyTheme,
 * which reads the shared currentTheme and highLight fields, so a highlight survives a theme change
 * and the reverse.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import n8.MapRouterLog;
import util.DisplayUtils;
import util.MapUtils;

import t8.DaySkin;
import theme.NightThemeResources;
import t8.BaseSkin;

/**
 * 躲避拥堵
 * 全览页-滑动item：主要负责显示eta,路线标签，eda，红绿灯数量，是否收费
 */
public class NavAvoidJamItemView extends SkinLinearLayout {

    public static final String TAG = "NavAvoidJamItemView";

    public final TextView etaHourValue;
    public final TextView etaHourUnit;
    public final TextView etaMinuteValue;
    public final TextView etaMinuteUnit;
    public final TextView edaValue;
    public final TextView edaUnit;
    public final TextView tollText;
    public final ImageView trafficLightImg;
    public final TextView trafficLightNum; // 红绿灯数量
    public final TextView tvRouteTag;
    public final ViewGroup etaLayout;
    public final ViewGroup edaLayout;
    /**
     * Day skin until setTheme runs, so a setHighLight call made before any theme is set still has
     * a skin to read.
     */
    public BaseSkin currentTheme = DaySkin.getInstance();
    /**
     * Read only by applyTheme, where it picks the selected or unselected text colour and whether
     * the tag gets a background.
     */
    public boolean highLight = false;

    public NavAvoidJamItemView(Context context) {
        this(context, null);
    }

    public NavAvoidJamItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavAvoidJamItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Width 0 with weight 1 lets a horizontal LinearLayout parent split its width among
        // sibling items by weight instead of by content.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT
                , 1f);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // attachToRoot is true, so the inflated views become children of this view, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.nav_avoid_jam_item_view, this, true);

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
        // If the first asset cannot be loaded, the exception sends control to the second font; if
        // both fail, the views keep their default typeface and only a log entry is written.
        try {
            //设置字体
            Typeface pMediumType = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/BarlowSemiCondensed-SemiBold.otf");
            etaHourValue.setTypeface(pMediumType);
            etaMinuteValue.setTypeface(pMediumType);
            edaValue.setTypeface(pMediumType);
            tollText.setTypeface(pMediumType);
            trafficLightNum.setTypeface(pMediumType);
            edaUnit.setTypeface(pMediumType);
            etaHourUnit.setTypeface(pMediumType);
            etaMinuteUnit.setTypeface(pMediumType);
            tvRouteTag.setTypeface(pMediumType);

        } catch (Exception e) {
            MapRouterLog.logError(TAG,"read font1 failed!" + e.getMessage());

            try {
                Typeface pMediumType = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/barlowsemicondensedbold.ttf");
                etaHourValue.setTypeface(pMediumType);
                etaMinuteValue.setTypeface(pMediumType);
                edaValue.setTypeface(pMediumType);
                tollText.setTypeface(pMediumType);
                trafficLightNum.setTypeface(pMediumType);
                edaUnit.setTypeface(pMediumType);
                etaHourUnit.setTypeface(pMediumType);
                etaMinuteUnit.setTypeface(pMediumType);
                tvRouteTag.setTypeface(pMediumType);
            } catch (Exception e2) {
                MapRouterLog.logError(TAG,"read font2 failed!" + e2.getMessage());
            }
        }
    }

    private void applyTheme(BaseSkin theme) {
        // headBgDrawable stays null when not highlighted, so setBackground(null) removes a tag
        // background left by an earlier highlight.
        int color = 0;
        Drawable headBgDrawable = null;
        if (highLight) {
            color = getColor(theme.getResourceId("nav_avoid_jam_text_color_selected", 0));
            headBgDrawable = getDrawable(theme.getResourceId("nav_avoid_jam_head_background_selected", 0));
        } else {
            color = getColor(theme.getResourceId("nav_avoid_jam_text_color_unselected", 0));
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
        // Both states use the same drawable resource; mutate gives this instance its own state, so
        // the tint does not carry over to other users of that resource.
        Drawable trafficLightDw = getDrawable(R.drawable.nav_avoid_jam_light_img_unselected_night);
        trafficLightDw.mutate();
        trafficLightDw.setTint(color);

        trafficLightImg.setImageDrawable(trafficLightDw);
        tvRouteTag.setBackground(headBgDrawable);
    }

    @Override
    public void setTheme(@NonNull BaseSkin theme) {
        // currentTheme is stored so that a later setHighLight can reapply the same skin.
        super.setTheme(theme);
        currentTheme = theme;

        applyTheme(theme);
    }

    public void adjustForWidth(int width) { // 根据可用宽度，自适应
        // UNSPECIFIED specs give each layout its natural content width, not a width clipped to
        // what the parent allows.
        measureChild(edaLayout,
                MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));

        measureChild(etaLayout,
                MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));

        int edaWidth = edaLayout.getMeasuredWidth();
        int distance = DisplayUtils.dpToPx(getContext(), 10);
        // Example: width 300px, 10dp = 30px at density 3, eda measures 280px; 280 + 30 >= 300, so
        // texts shrink and margins tighten. If the re-measured width still fails the test, the
        // traffic-light views are hidden.
        if (edaWidth + distance >= width) { // 宽度不够

            // 设置大小和Margin
            edaValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            trafficLightNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            tollText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            edaUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            int margin = 4;
            int marginPx = DisplayUtils.dpToPx(getContext(), margin);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tollText.getLayoutParams();
            lp.leftMargin = marginPx;
            tollText.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams) trafficLightImg.getLayoutParams();
            lp.leftMargin = marginPx;
            trafficLightImg.setLayoutParams(lp);

            // Re-measured because the smaller text sizes and margins above change the natural
            // width.
            measureChild(edaLayout,
                    MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED));
            edaWidth = edaLayout.getMeasuredWidth();
            if (edaWidth + distance >= width) {
                trafficLightNum.setVisibility(GONE);
                trafficLightImg.setVisibility(GONE);
            }
        }

        // etaLayout was measured before the shrink step, which changes only eda views, so this
        // width is still current. The test uses > here while the eda test uses >=.
        int etaWidth = etaLayout.getMeasuredWidth();
        if ((etaWidth + distance) > width) { // 宽度不够
            // Nothing here is undone by a later call with more width. setEtaEdaLightTollInfo
            // resets the unit text and the traffic-light visibility, but not the text sizes or
            // margins.
            etaMinuteUnit.setText("分");
        }
    }

    @Override
    public Drawable getDrawable(int id) {
        // Resolves ids through this view's Resources; applyTheme passes ids it obtains from the
        // current skin.
        return getResources().getDrawable(id);
    }

    @Override
    public int getColor(int id) {
        return getResources().getColor(id);
    }

    public void setDayNight(boolean isNight) {
        setTheme((isNight) ? NightThemeResources.getInstance() : DaySkin.getInstance());
    }

    public void setEtaEdaLightTollInfo(DynamicRouteListener.RouteSimpleInfo route) {
        if (route == null) {
            MapRouterLog.logError(TAG,"setData route is null!");
            return;
        }
        MapRouterLog.logInfo(TAG,"setEtaEdaLightTollInfo, route = " + route);
        // eta is treated as minutes below. The hour views show only when eta is above 60 and not
        // an exact multiple of it. For example, 125 shows them, while 60 or 120 hides them and
        // leaves the minute views alone.
        int eta = MapUtils.distance2MinuteRound(route.eta) ;
        etaMinuteValue.setText(MapUtils.formatMinuteOrHourValue(eta, true));
        etaMinuteUnit.setText(MapUtils.getMinuteOrHourText(getContext(), eta, true));
        if (eta > 60 && eta%60 > 0) {
            etaHourValue.setVisibility(View.VISIBLE);
            etaHourUnit.setVisibility(View.VISIBLE);
            etaHourValue.setText(MapUtils.formatMinuteOrHourValue(eta, false));
            etaHourUnit.setText(MapUtils.getMinuteOrHourText(getContext(), eta, false));
        } else {
            etaHourValue.setVisibility(View.GONE);
            etaHourUnit.setVisibility(View.GONE);
        }

        // The cast drops any fractional part of eda before formatting.
        int eda = (int)route.eda;
        edaValue.setText(MapUtils.formatDistance(eda));
        edaUnit.setText(MapUtils.getDistanceUnit(eda));

        long lightNum = route.trafficLightCnt;
        // A count of 0 or less hides both the icon and the number; the text is still set either
        // way.
        trafficLightImg.setVisibility(lightNum > 0 ? View.VISIBLE : View.GONE);
        trafficLightNum.setVisibility(lightNum > 0 ? View.VISIBLE : View.GONE);
        trafficLightNum.setText(String.valueOf(lightNum));

        int toll = route.money;
        // A toll of 0 hides the text, but "¥0" is still written into it.
        tollText.setVisibility(toll > 0 ? View.VISIBLE: View.GONE);
        tollText.setText("¥" + toll);
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
        // Reapplies the stored skin so the colours switch without needing a new theme.
        applyTheme(currentTheme);
    }

    /**
     * 设置路线标签文字
     */
    public void setTvRouteTagText(String text) {
        tvRouteTag.setText(text);
    }

    /** The item takes this width, in pixels (half the screen beside the other route). */
    public void setItemWidth(int width) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // A no-op when no layout params are set; otherwise the given pixel width replaces the
        // width of 0 set in the constructor.
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }
}
