/*
 * Measures and draws a banner's row of page marks from two drawables, using the selected one at
 * the current position. Each size comes from the drawable's intrinsic size, clamped at zero, and a
 * missing drawable counts as zero.
 */
package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.youth.banner.indicator.BaseIndicator;

/**
 * A banner's page indicator drawn from two drawables (shapes too, which the banner's own bitmap
 * indicator cannot decode): one mark a page, the current page's mark in the selected drawable.
 */
public class ShapeDrawableIndicator extends BaseIndicator {

    private final Drawable normal;
    private final Drawable selected;

    public ShapeDrawableIndicator(Context context, @DrawableRes int normalRes, @DrawableRes int selectedRes) {
        super(context);
        normal = ContextCompat.getDrawable(context, normalRes);
        selected = ContextCompat.getDrawable(context, selectedRes);
    }

    /**
     * A shape with no set size reports -1 as its intrinsic width, and the clamp turns that into 0.
     */
    private static int width(Drawable drawable) {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    private static int height(Drawable drawable) {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or none, the indicator takes no space.
        if (count <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        // For example, four pages with a 20 px selected mark, 8 px normal marks and a 6 px gap
        // give 20 + 8·3 + 6·3 = 62 px.
        int w = width(selected) + width(normal) * (count - 1) + config.getIndicatorSpace() * (count - 1);
        setMeasuredDimension(w, Math.max(height(normal), height(selected)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        int left = 0;
        for (int i = 0; i < count; i++) {
            Drawable mark = i == config.getCurrentPosition() ? selected : normal;
            if (mark != null) {
                mark.setBounds(left, 0, left + width(mark), height(mark));
                mark.draw(canvas);
            }
            // When a mark is null, the offset still moves on by the gap, so later marks stay in
            // place.
            left += width(mark) + config.getIndicatorSpace();
        }
    }
}
