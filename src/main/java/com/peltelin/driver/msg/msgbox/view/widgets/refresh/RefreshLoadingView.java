/*
 * Draws a loading spinner: a white circle with a main-colored 300-degree arc, both rotated about
 * the view's centre. onMeasure sizes the circle and arc from the measured bounds, onDraw paints
 * them at the current angle, and each draw while spinning advances the angle and schedules the
 * next draw 20 ms later, forming a self-sustaining redraw loop. startSpinner and stopSpinner only
 * set the flag and request a redraw, so stopping freezes the arc at its current angle.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.foundation.tools.ResourceUtil;
import com.peltelin.driver.R;

public class RefreshLoadingView extends AppCompatImageView {
    private static final int ANIMATION_DURATION_MS = 500;
    /**
     * Used only to derive rotationStep; onDraw passes the drawn sweep as a literal of the same
     * value.
     */
    private static final int ARC_SWEEP_DEGREES = 300;
    private static final int DEFAULT_RADIUS_DP = 9;
    private static final int DEFAULT_STROKE_DP = 2;
    private static final int FRAME_DELAY_MS = 20;
    private static final int START_ANGLE = -90;
    private RectF arcRect;
    private Paint arcPaint;
    private float currentAngle;
    private Paint circlePaint;
    private int radiusPx;
    private int circleRadius;
    private float rotationStep;
    private int strokeWidth;
    private boolean spinning;
    private int mainColor;
    /**
     * Stay -1 until onMeasure sees a positive size; onDraw draws nothing while centerX or centerY
     * is not positive.
     */
    private int width = -1;
    private int height = -1;
    private int centerX = -1;
    private int centerY = -1;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting at -90 rotates the arc's start, drawn at 0 degrees, up to the top of the
        // circle.
        this.currentAngle = START_ANGLE;
        this.spinning = false;
        init();
    }

    private void init() {
        mainColor = getResources().getColor(R.color.main_color);
        radiusPx = ResourceUtil.dp2px(DEFAULT_RADIUS_DP);
        strokeWidth = ResourceUtil.dp2px(DEFAULT_STROKE_DP);
        arcRect = new RectF();
        // 300 * 20 / 500 gives 12 degrees per 20 ms frame, so a full turn takes 30 frames, about
        // 600 ms.
        rotationStep = (ARC_SWEEP_DEGREES * FRAME_DELAY_MS) / (float) ANIMATION_DURATION_MS;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copied while circlePaint holds only the anti-alias flag, so the two paints are then
        // styled separately.
        arcPaint = new Paint(circlePaint);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.WHITE);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(mainColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Insetting by half the stroke keeps the stroke inside the radius; e.g. radiusPx 18 and
        // stroke 4 in a 60 px square give centre 30, rect 14 to 46 and circleRadius 16.
        int strokeHalf = strokeWidth / 2;
        if (width > 0 && height > 0) {
            centerX = width / 2;
            centerY = height / 2;
            arcRect.set(centerX - radiusPx + strokeHalf, centerY - radiusPx + strokeHalf, centerX + radiusPx - strokeHalf, centerY + radiusPx - strokeHalf);
            circleRadius = radiusPx - strokeHalf;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerX > 0 && centerY > 0) {
            // save and restore keep the rotation from carrying over to later drawing on the
            // canvas.
            canvas.save();
            canvas.rotate(currentAngle, (float) centerX, (float) centerY);
            canvas.drawCircle((float) centerX, (float) centerY, (float) circleRadius, circlePaint);
            canvas.drawArc(arcRect, 0.0f, 300.0f, false, arcPaint);
            canvas.restore();
            // Advancing after drawing means the next frame shows the new angle.
            updateAngle();
        }
    }

    private void updateAngle() {
        if (spinning) {
            // The angle wraps at a full turn of 360 degrees, so the rotation stays continuous.
            currentAngle = (currentAngle + rotationStep) % 360.0f;
            // The delay matches FRAME_DELAY_MS, which rotationStep assumes.
            postInvalidateDelayed(20L);
        }
    }

    public void startSpinner() {
        // The posted redraw reaches updateAngle, which keeps the loop going while the flag stays
        // set.
        spinning = true;
        postInvalidate();
    }

    public void stopSpinner() {
        // The redraw posted here paints once at the current angle without scheduling another.
        spinning = false;
        postInvalidate();
    }
}
