/*
 * Draws an opaque overlay with a round see-through hole and a ring of the same colour around the
 * hole's edge. init runs from both constructors and turns the dp sizes into pixel geometry: the
 * hole's left and top, its radius, its centre and the ring bounds. onDraw fills the part above the
 * hole's horizontal centre line and the part below it as two paths, then strokes the ring.
 * setMaskBackground changes the one colour used for all three and requests a redraw.
 */
package com.didi.security.diaudio.view;

import util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class AudioRoundMask extends View {
    public Context context;
    public static final int circleDiameterDp = 125;
    public static final int strokeWidthDp = 6;
    /**
     * This field is static, so once init sets it to 95 on a small screen, every later instance in
     * the process also starts from 95.
     */
    public static int circleTopOffsetDp = 145; //圆孔距离顶部的距离 /dp

    public int circleTop; // /px 圆孔距顶部的距离
    public int circleLeft; //px 圆孔距左边的距离
    public int circleRadius;//px
    public int strokeWidth;//px
    public int screenWidth;//手机的宽度
    public int screenHeight;//手机的高度

    public int maskColor = 0xffffffff;
    public Paint paint;//画笔

    public AudioRoundMask(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AudioRoundMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Returns the top of the ring's centre line, which is strokeWidth / 2 - 1 px below circleTop,
     * so it is only valid after init.
     */
    public int getArcTop() {
        return (int) circleBounds.top;
    }

    public final void init() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if(DisplayUtils.isSmallScreen(context)){
            circleTopOffsetDp = 95;
        }
        // The 125 dp value becomes the radius, so the hole drawn in onDraw is twice that across.
        circleRadius = DisplayUtils.dp2px(getContext(), circleDiameterDp);
        strokeWidth = DisplayUtils.dp2px(getContext(), strokeWidthDp);
        // Centres the hole horizontally: with screenWidth 1080 and circleRadius 375, circleLeft is
        // 165 and the right edge (screenWidth - circleLeft) is 915.
        circleLeft = screenWidth / 2 - circleRadius;
        // The dp offset is measured from the top of the screen, so the status-bar height is taken
        // off: 290 px minus a 50 px bar gives 240.
        circleTop = DisplayUtils.dp2px(getContext(), circleTopOffsetDp)- DisplayUtils.statusBarHeight(context);

        if (circleCenter == null) {
            circleCenter = new int[2];
        }
        circleCenter[0] = circleLeft + circleRadius;
        circleCenter[1] = circleTop + circleRadius;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bounds are inset by half the stroke, less 1 px; with an 18 px stroke the left bound is
        // circleLeft + 8, so the ring's outer edge sits 1 px outside the hole.
        circleBounds = new RectF(
                circleLeft + strokeWidth / 2 - 1,
                circleTop + strokeWidth / 2 - 1,
                circleLeft + circleRadius * 2 - strokeWidth / 2 + 1,
                circleTop + circleRadius * 2 - strokeWidth / 2 + 1);
    }

    public RectF circleBounds;
    public int[] circleCenter;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(circleLeft, circleTop, circleLeft + circleRadius * 2, circleTop + circleRadius * 2);
        // With no moveTo, the path starts at the origin, so the final lineTo(0, 0) closes the top
        // band.
        Path path = new Path();
        path.lineTo(screenWidth, 0);
        path.lineTo(screenWidth, circleTop + circleRadius);
        path.lineTo(screenWidth - circleLeft, circleTop + circleRadius);
        // A negative sweep runs from the rightmost point over the top to the leftmost point,
        // cutting the upper half of the hole out of the fill.
        path.arcTo(rectF, 0, -180);
        path.lineTo(0, circleTop + circleRadius);
        path.lineTo(0, 0);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawPath(path, paint);

        path = new Path();
        path.moveTo(screenWidth, circleTop + circleRadius);
        path.lineTo(screenWidth - circleLeft, circleTop + circleRadius);
        // A positive sweep runs under the hole, so this second path fills the band below the
        // centre line with the lower half cut out.
        path.arcTo(rectF, 0, 180);
        path.lineTo(circleLeft, circleTop + circleRadius);
        path.lineTo(0, circleTop + circleRadius);
        // Extends 100 px past the screen height.
        path.lineTo(0, screenHeight + 100);
        path.lineTo(screenWidth, screenHeight + 100);
        path.lineTo(screenWidth, circleTop + circleRadius);
        canvas.drawPath(path, paint);

        paint.setColor(maskColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(circleBounds, 90, 360, false, paint);
        // Style and colour are set again at the start of each onDraw.
        paint.reset();
    }

    /**
     * 设置背景色
     */
    public void setMaskBackground(int maskColor) {
        this.maskColor = maskColor;
        postInvalidate();//重绘View，可以在非UI线程调用
    }

}
