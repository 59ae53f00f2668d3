/*
 * Draws a spinning loading indicator: a filled circle, a ring of the same radius stroked with a
 * sweep gradient, and a small dot on the ring, all rotated together by currentAngle about the
 * view's centre. onMeasure derives the centre, the ring bounds and the gradient. onDraw skips
 * drawing until those exist. While refreshing is set, each onDraw advances the angle and schedules
 * another redraw FRAME_DELAY_MS later, forming a loop that ends once stopRefreshing clears the
 * flag.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ViewScaler;

public class RefreshLoadingView extends ImageView {
    public static final String ORANGE_COLOR_1 = "#ff8D2A";
    public static final String PALE_COLOR_1 = "#ffDFC6";
    public static final int ANIMATION_DURATION_MS = 500;
    public static final String PALE_COLOR_2 = "#ffDFC6";
    public static final String ORANGE_COLOR_2 = "#ff8D2A";
    public static final int FRAME_DELAY_MS = 20;
    public static final int DOT_RADIUS_DP = 9;
    public static final int DEFAULT_LINE_WIDTH_DP = 1;
    public static final int DOT_BORDER_WIDTH_DP = 1;
    public static final int START_ANGLE_DEG = -90;
    public static final int FULL_CIRCLE_DEGREES = 360;

    public int gradientEndColor;
    public int gradientStartColor;
    public int centerColor;
    public int dotColor;
    /**
     * Sentinel -1 until onMeasure sees a positive size; onDraw treats centre values of zero or
     * below as not yet measured.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int centerX = -1;
    public int centerY = -1;
    public Paint arcPaint;
    public Paint dotPaint;
    public RectF arcRect;
    public Paint centerPaint;
    /**
     * Starts at -90 so the first frame is rotated a quarter turn counter-clockwise.
     */
    public float currentAngle = START_ANGLE_DEG;
    public int dotRadiusPx;
    public int strokeWidth;
    public int dotBorderWidthPx;
    public float rotationStep;
    public SweepGradient gradient;
    public boolean refreshing = false;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void stopRefreshing() {
        refreshing = false;
        postInvalidate();
    }

    public void startRefreshing() {
        refreshing = true;
        postInvalidate();
    }

    public final void advanceAngle() {
        if (refreshing) {
            // With rotationStep 14.4, -90 becomes -75.6; Java's % keeps the sign, so the angle
            // stays between -360 and 360 without growing unbounded.
            currentAngle = (currentAngle + rotationStep) % FULL_CIRCLE_DEGREES;
            // Schedules the next frame; when refreshing is false, no redraw is queued and the
            // animation halts at its current angle.
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }

    public final void initPaints() {
        gradientEndColor = Color.parseColor(ORANGE_COLOR_1);
        gradientStartColor = Color.parseColor(PALE_COLOR_1);
        centerColor = Color.parseColor(PALE_COLOR_2);
        dotColor = Color.parseColor(ORANGE_COLOR_2);
        dotRadiusPx = ViewScaler.dpToPx(DOT_RADIUS_DP);
        strokeWidth = ViewScaler.dpToPx(DEFAULT_LINE_WIDTH_DP);
        dotBorderWidthPx = ViewScaler.dpToPx(DOT_BORDER_WIDTH_DP);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(centerColor);
        centerPaint.setStrokeWidth(0.0f);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        arcRect = new RectF();
        // Degrees per frame so that one turn takes 500 ms
        rotationStep = (float) (FRAME_DELAY_MS * FULL_CIRCLE_DEGREES) / 500;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also covers a zero measured size, where centerX and centerY keep their -1 sentinel.
        if (centerX <= 0 || centerY <= 0) {
            return;
        }
        // Saving and restoring confines the rotation to this indicator, leaving the canvas
        // unrotated for later drawing.
        canvas.save();
        canvas.rotate(currentAngle, centerX, centerY);
        canvas.drawCircle(centerX, centerY, dotRadiusPx, centerPaint);
        canvas.drawArc(arcRect, 0.0f, 360.0f, false, arcPaint);
        // The dot sits on the ring at the right of the centre in the rotated frame, so it circles
        // as the angle advances.
        canvas.drawCircle(centerX + dotRadiusPx, centerY, dotBorderWidthPx, dotPaint);
        canvas.restore();
        // Called on every draw, which drives the animation loop.
        advanceAngle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (viewWidth > 0 && viewHeight > 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            int radius = dotRadiusPx;
            // Null positions spread the two colours evenly around the sweep, which rotates with
            // the canvas.
            gradient = new SweepGradient(centerX, centerY,
                    new int[]{gradientStartColor, gradientEndColor}, null);
            arcPaint.setShader(gradient);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            // The ring matches the filled circle: if dpToPx returns 27 for a 60x60 view, the
            // bounds are 3..57 on both axes.
            arcRect.set(centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);
        }
    }
}
