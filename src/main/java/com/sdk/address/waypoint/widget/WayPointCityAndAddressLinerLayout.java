/*
 * Draws a divider along the bottom of a waypoint row, inset 12dp at both ends, unless setDrawLine
 * turned it off or the address type is 2.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;

public class WayPointCityAndAddressLinerLayout extends LinearLayout {
    private boolean drawLine = true;
    private int addressType;
    /**
     * Inset at each end of the divider, converted from 12dp once at construction.
     */
    private int linePadding = DensityUtil.dip2px(getContext(), 12.0F);

    public WayPointCityAndAddressLinerLayout(Context context) {
        super(context);
        initPaint();
    }

    public WayPointCityAndAddressLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WayPointCityAndAddressLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Takes effect on the next draw, since no invalidate is requested here.
     */
    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    private Paint linePaint = null;

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(getResources().getColor(R.color.way_point_address_item_divide_color));
        // Without this the line would never appear, because a LinearLayout skips onDraw by
        // default.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // no bottom divider for the end address (type 2)
        if (drawLine && addressType != 2) {
            // Drawn at y = height - 1 so the 2px line sits on the bottom edge; for example, at
            // 300px wide with a 36px inset it spans x 36 to 264.
            canvas.drawLine(linePadding, getHeight() - 1, getWidth() - linePadding, getHeight() - 1, linePaint);
        }
    }
}
