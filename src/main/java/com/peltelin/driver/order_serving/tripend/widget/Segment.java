/*
 * Shows a vertical block with one title text view whose text and color come either from XML
 * attributes or from setTitle and setTitleColor. initView inflates the layout and, when attributes
 * are given, reads segmentText and segmentTextColor and applies them through those same setters.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

public class Segment extends LinearLayout {

    public TextView titleView;

    /**
     * Passes null attributes, so only the layout is inflated and the title keeps the layout's own
     * text and color.
     */
    public Segment(Context context) {
        super(context, null);
        initView(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // In the layout editor nothing is inflated and titleView stays null, so both setters check
        // it before use.
        if (isInEditMode()) {
            return;
        }
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.hh_main_view_common_segment, this);
        titleView = findViewById(R.id.segment_text);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = a.getString(R.styleable.Segment_segmentText);
            // When the segmentTextColor attribute is absent, the normal segment text color
            // resource is used instead.
            int titleColor = a.getColor(R.styleable.Segment_segmentTextColor, ContextCompat.getColor(context, R.color.hh_main_segment_text_normal));
            a.recycle();
            setTitle(title);
            setTitleColor(titleColor);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
