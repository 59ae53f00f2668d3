/*
 * Text view used as a city tab that shows its state with colors: setType stores the type and
 * switches the text color, and onDraw reads that type to paint a one-dp line along the bottom
 * edge. Touch events are never consumed, so taps fall through to the parent view.
 */
package com.sdk.address.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;

public class CityTabTextView extends AppCompatTextView {

    public static final int TYPE_NORMAL   = 1;
    public static final int TYPE_SELECTED = 2;

    public int  type          = -1;
    /**
     * Field initializers run after the super constructor returns and before init(), so lineWidth
     * is already set when init() applies it as the stroke width.
     */
    public int  selectedColor = getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color);
    public int  lineWidth     = DensityUtil.dp2px(getContext(), 1.0f);
    public Paint paint        = null;

    public CityTabTextView(Context context) {
        super(context);
        init();
    }

    public CityTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == TYPE_NORMAL) {
            // Color 0 is fully transparent, so a normal tab draws no visible underline.
            paint.setColor(0);
            canvas.drawLine(0,getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        } else if (type == TYPE_SELECTED) {
            paint.setColor(selectedColor);
            canvas.drawLine(0,getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setType(int type) {
        // Repeating the current type returns early, so the text color is not set again.
        if (type == this.type) {
            return;
        }

        this.type = type;
        if (type == TYPE_NORMAL) {
            setTextColor(getResources().getColor(R.color.poi_one_address_text_normal));
        } else if (type == TYPE_SELECTED) {
            setTextColor(getResources().getColor(R.color.poi_one_address_city_tab_text_selected_color));
        }
    }
}
