package com.didi.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.DisplayUtils;

/**
 * Image view whose drawing is clipped to a rounded rectangle the size of the measured view, with
 * the path built lazily and cached until the radius or the size changes.
 */
public class RoundImageView extends AppCompatImageView {
    @Nullable
    public Path roundPath = null;
    /**
     * Default radius is 4dp converted to pixels, read during field initialisation.
     */
    public float cornerRadius = DisplayUtils.dip2px(getContext(), 4.0F);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pass false to defer redrawing when several properties change together.
     */
    public void updateCornerRadius(float cornerRadius, boolean isNeedInvalidate) {
        this.cornerRadius = cornerRadius;
        // Rebuild the clip path with the new radius on the next draw
        roundPath = null;
        if (isNeedInvalidate) {
            invalidate();
        }
    }

    public void setRadius(float cornerRadius) {
        this.updateCornerRadius(cornerRadius, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuild the clip path with the new size on the next draw
        roundPath = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == roundPath) {
            roundPath = new Path();
            // Uses the measured size at draw time; a resize or updateCornerRadius resets it.
            roundPath.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
    }

}
