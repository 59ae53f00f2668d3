/*
 * Shows the current speed as a number over a colored badge. updateSpeedText sets visibility, text
 * and size, then setNormalSpeed paints it blue while setAlertSpeed paints it red in a day or night
 * variant. adjustTextSize picks a starting size and top margin by digit count, shrinking wider
 * text through fitTextSize until it fits 52dp. The styleApplied flag lets onStyleApplied run once
 * per switch from normal to alert.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class MapNavSpeedView extends FrameLayout implements IMapNavSpeedView {

    public ImageView speedBg;
    public TextView speedText;
    public TextView speedSubText;
    /**
     * True while the alert style is showing; setAlertSpeed sets it on first use and setNormalSpeed
     * clears it.
     */
    public boolean styleApplied = false;

    public MapNavSpeedView(@NonNull Context context) {
        this(context, null);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which
        // inflates the layout.
        this(context, attrs, -1);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getSpeedView() {
        return this;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    public final void onStyleApplied() {
    }

    @Override
    public void setNormalSpeed(int speed, boolean isNight) {
        updateSpeedText(speed);
        //  全部使用蓝色样式
        speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        speedBg.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_blue));
        // Clearing the flag makes the next setAlertSpeed call count as a fresh switch into alert,
        // so onStyleApplied runs again.
        styleApplied = false;
        onStyleUpdated();
    }

    /**
     * limitlen picks a bucket: 2 or less uses a fixed 30dp with no font padding and a 2.5dp top
     * margin; 3, 4 and above start fitting at 28, 26 and 20dp with margins of 4, 5 and 10dp. A
     * failure while fitting is swallowed, leaving whatever size fitTextSize last set.
     */
    public final void adjustTextSize(TextView iconText, String content, int limitlen) {
        FrameLayout.LayoutParams layoutParams  = (FrameLayout.LayoutParams) iconText.getLayoutParams();
        DisplayMetrics           displayMetrics = getResources().getDisplayMetrics();
        if (limitlen <= 2) {
            iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            iconText.setIncludeFontPadding(false);
            // The cast truncates: at density 1.5, 2.5dp is 3.75px and becomes 3px.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, displayMetrics);
        } else if (limitlen == 3) {
            try {
                float lineTextSize = fitTextSize(iconText, content, 28);
                iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lineTextSize);
            } catch (Exception e) {
            }
            iconText.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
        } else if (limitlen == 4) {
            try {
                float lineTextSize = fitTextSize(iconText, content, 26);
                iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lineTextSize);
            } catch (Exception e) {
            }
            iconText.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        } else {
            try {
                float lineTextSize = fitTextSize(iconText, content, 20);
                iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lineTextSize);
            } catch (Exception e) {
            }
            iconText.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        }
        // The params were changed in place; setting them again makes the view pick up the new
        // margin.
        iconText.setLayoutParams(layoutParams);
    }

    @Override
    public void setAlertSpeed(int speed, boolean isNight) {
        updateSpeedText(speed);
        if (isNight) {
            speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            speedBg.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_night));
        } else {
            speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            speedBg.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_day));
        }
        // Only the first alert after a normal update calls onStyleApplied; repeated alerts just
        // repaint the colors.
        if (!styleApplied) {
            onStyleApplied();
            styleApplied = true;
        }
    }

    public final void updateSpeedText(int speed) {
        // Any speed update makes the view visible again, even after hide().
        setVisibility(View.VISIBLE);
        String speedStr = String.valueOf(speed);
        speedSubText.setVisibility(View.VISIBLE);
        // A negative speed shows "--" with the subtext hidden.
        if (speed < 0) {
            speedStr = "--";
            speedSubText.setVisibility(View.GONE);
        }
        // Only two buckets are used: speed 85 gives 2 and a fixed 30dp, speed 120 gives 3 and
        // fitting from 28dp, and -1 shows "--" at the two-digit size.
        int len = (speed >= 100) ? 3 : 2;
        adjustTextSize(speedText, speedStr, len);
        speedText.setText(speedStr);
    }

    /**
     * Applies the size to the TextView, measures the text with its paint, and recurses 2dp smaller
     * until the pixel width is at most 52dp; the returned size is already set on the view.
     */
    public final float fitTextSize(TextView textView, String text, int defaultTextSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
        Paint textPaint = textView.getPaint();
        //控件宽度
        int limitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        if (limitWidth < (int) textPaint.measureText(text)) {
            defaultTextSize -= 2;
            return fitTextSize(textView, text, defaultTextSize);
        }
        return defaultTextSize;
    }

    public final void onStyleUpdated() {
    }

    @Override
    public boolean isShowing() {
        return getVisibility()==View.VISIBLE;
    }

    public final void initView(Context context) {
        setBackgroundDrawable(null);
        // Inflates into this view, so the child ids below are found on it.
        inflate(context, R.layout.hh_main_map_nav_speed_view, this);
        speedBg = findViewById(R.id.map_router_speed_bg);
        speedText = findViewById(R.id.map_router_speed_text);
        speedSubText = findViewById(R.id.map_router_speed_text_sub);
        // Returning true consumes every touch, so taps on the badge are not passed on to views
        // behind it.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

}
