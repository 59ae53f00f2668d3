/*
 * Draws a rounded-rectangle outline and a progress stroke that runs clockwise around it. The
 * stroke starts where the top edge leaves the top-left corner. onSizeChanged turns the view size
 * into the outline rectangle, one box per corner arc, and the share of the perimeter at which each
 * edge and arc ends. onDraw maps progress onto those shares to build a path, and setProgress
 * stores a value and asks for a redraw. onSizeChanged must run before onDraw, because it creates
 * boundsRect.
 */
package com.didi.security.diaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import f00.DimenUtils;

public class AudioCardView extends View {


    public Paint bgPaint;
    public Paint progressPaint;
    public Paint paint;

    public float strokeWidth;
    public float cornerRadius;
    /**
     * This is a percentage, since onDraw divides it by 100. A value of 0 or less draws only the
     * outline; a value over 100 closes the loop.
     */
    public float progress = 0;
    public int progressColor;
    public RectF topLeftArcRect;
    public RectF topRightArcRect;
    public RectF bottomRightArcRect;
    public RectF bottomLeftArcRect;
    public RectF boundsRect;
    public float perimeter;        // 矩形框周长
    public float horizontalLength; // 矩形框水平直线长度
    public float verticalLength;   // 矩形框垂直直线长度
    public float cornerLength;     // 圆角长度
    public float progressMax;      // 进度条比例最大值

    // 绘制进度线的时候需要用到的进度各点百分比数据
    public float topEdgeEnd;
    /**
     * Each of these holds the cumulative share of the perimeter at the end of one segment, in
     * clockwise order from the top edge. For example, topRightArcEnd marks where the top-right arc
     * finishes.
     */
    public float topRightArcEnd;
    public float rightEdgeEnd;
    public float bottomRightArcEnd;
    public float bottomEdgeEnd;
    public float bottomLeftArcEnd;
    public float leftEdgeEnd;


    /**
     * Every constructor sets the same 3dp stroke, 22dp corner radius and opaque ARGB progress
     * color before initPaints, because initPaints reads strokeWidth.
     */
    public AudioCardView(Context context) {
        super(context);
        this.strokeWidth = DimenUtils.dpToPx(3.0f);
        this.cornerRadius = DimenUtils.dpToPx(22.0f);
        this.progressColor = 0xFFFF7E33;
        initPaints();
    }

    public AudioCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidth = DimenUtils.dpToPx(3.0f);
        this.cornerRadius = DimenUtils.dpToPx(22.0f);
        this.progressColor = 0xFFFF7E33;
        initPaints();
    }

    public AudioCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.strokeWidth = DimenUtils.dpToPx(3.0f);
        this.cornerRadius = DimenUtils.dpToPx(22.0f);
        this.progressColor = 0xFFFF7E33;
        initPaints();
    }

    public AudioCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.strokeWidth = DimenUtils.dpToPx(3.0f);
        this.cornerRadius = DimenUtils.dpToPx(22.0f);
        this.progressColor = 0xFFFF7E33;
        initPaints();
    }





    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(Color.LTGRAY); // 背景线颜色
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth); // 边框宽度
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.RED); // 进度线颜色
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Style is set again on every draw because the previous draw ends with paint.reset().
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.LTGRAY); // 背景线颜色
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置拐角类型 圆角
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置线端类型 圆头
        // 绘制背景矩形边框
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, paint);
        // Resetting here too means the next draw starts from default paint settings.
        if (progress <= 0) {
            paint.reset();
            return;
        }
        
        // 绘制提示进度线
        Path path = new Path();
        path.moveTo(boundsRect.left + cornerRadius, boundsRect.top);
        // Example with a 200×100 outline and 20px radius: the straight edges are 160 and 60, each
        // arc is about 31.4, and the perimeter is about 565.7. That gives topEdgeEnd about 0.283
        // and topRightArcEnd about 0.338, so progress 30 (0.30) lands in the top-right arc branch.
        float progressTmp = progress / 100F;
        if (progressTmp <= topEdgeEnd) { // 绘制上边缘 左->右
            // progressTmp times perimeter is the distance travelled, which on the first edge
            // equals the offset from its start.
            path.lineTo(boundsRect.left + cornerRadius + progressTmp * perimeter, boundsRect.top);
        } else {
            path.lineTo(boundsRect.right - cornerRadius, boundsRect.top);
            // 绘制右上弧线边缘 上->下
            if (progressTmp <= topRightArcEnd) {
                // This is the share of the arc already covered. In the example,
                // (0.30-0.283)/(0.338-0.283) is about 0.31, a sweep of about 28 degrees.
                float angle = (progressTmp - topEdgeEnd) / (topRightArcEnd - topEdgeEnd);
                // Arc angles start at -90, the top of the oval, and run clockwise, so each arc
                // turns the stroke onto the next edge.
                path.arcTo(topRightArcRect, -90, angle * 90);
            } else {
                path.arcTo(topRightArcRect, -90, 90);
                if (progressTmp <= rightEdgeEnd) { // 绘制右侧边缘 上->下
                    // This is the distance already past the top-right arc, measured down the right
                    // edge.
                    path.lineTo(boundsRect.right, boundsRect.top + cornerRadius + (progressTmp - topRightArcEnd) * perimeter);
                } else {
                    path.lineTo(boundsRect.right, boundsRect.bottom - cornerRadius);
                    // 绘制右下弧线边缘 上->下
                    if (progressTmp <= bottomRightArcEnd) {
                        float angle = (progressTmp - rightEdgeEnd) / (bottomRightArcEnd - rightEdgeEnd);
                        path.arcTo(bottomRightArcRect, 0, angle * 90);
                    } else {
                        path.arcTo(bottomRightArcRect, 0, 90);
                        if (progressTmp <= bottomEdgeEnd) { // 绘制底部边缘 右->左
                            // The bottom edge runs right to left, so the distance travelled is
                            // subtracted from its right end.
                            path.lineTo(boundsRect.right - cornerRadius - (progressTmp - bottomRightArcEnd) * perimeter, boundsRect.bottom);
                        } else {
                            path.lineTo(boundsRect.left + cornerRadius, boundsRect.bottom);
                            // 绘制左下弧线边缘 右->左
                            if (progressTmp <= bottomLeftArcEnd) {
                                float angle = (progressTmp - bottomEdgeEnd) / (bottomLeftArcEnd - bottomEdgeEnd);
                                path.arcTo(bottomLeftArcRect, 90, angle * 90);
                            } else {
                                path.arcTo(bottomLeftArcRect, 90, 90);
                                // 绘制左侧边缘 下->上
                                if (progressTmp <= leftEdgeEnd) {
                                    path.lineTo(boundsRect.left, boundsRect.bottom - cornerRadius - (progressTmp - bottomLeftArcEnd) * perimeter);
                                } else {
                                    // bottom minus cornerRadius minus verticalLength equals top
                                    // plus cornerRadius, where the top-left arc begins.
                                    path.lineTo(boundsRect.left, boundsRect.bottom - cornerRadius - verticalLength);
                                    // 绘制左上弧线边缘 下->上
                                    if (progressTmp <= 1) {
                                        // progressMax is 1, so this is the share of the last
                                        // quarter arc that is covered.
                                        float angle = (progressTmp - leftEdgeEnd) / (progressMax - leftEdgeEnd);
                                        path.arcTo(topLeftArcRect, 180, angle * 90);
                                    } else {
                                        // Above 1 (progress over 100), the top-left arc is drawn
                                        // whole, closing the loop.
                                        path.arcTo(topLeftArcRect, 180, 90);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        paint.setColor(progressColor);
        canvas.drawPath(path, paint);
        paint.reset();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算矩形框的位置和大小
        boundsRect = new RectF(
                strokeWidth / 2,
                strokeWidth / 2,
                w - strokeWidth / 2,
                h - strokeWidth / 2);

        // 计算线段占比
        horizontalLength = boundsRect.right - boundsRect.left - 2 * cornerRadius;
        verticalLength = boundsRect.bottom - boundsRect.top - 2 * cornerRadius;
        // Each corner arc is a quarter of the circle's circumference, 2πr.
        cornerLength = (cornerRadius * 6.283185F) / 4;
        // The total outline length is two of each straight edge plus four quarter arcs.
        perimeter = (1 + 1) * horizontalLength + (1 + 1) * verticalLength + (1 + 1 + 1 + 1) * cornerLength;
        topEdgeEnd = horizontalLength / perimeter;
        topRightArcEnd = (horizontalLength + cornerLength) / perimeter;
        rightEdgeEnd = (horizontalLength + cornerLength + verticalLength) / perimeter;
        bottomRightArcEnd = (horizontalLength + 2 * cornerLength + verticalLength) / perimeter;
        bottomEdgeEnd = (horizontalLength * 2 + cornerLength * 2 + verticalLength) / perimeter;
        bottomLeftArcEnd = (horizontalLength * 2 + cornerLength * 3 + verticalLength) / perimeter;
        leftEdgeEnd = (horizontalLength * 2 + cornerLength * 3 + verticalLength * 2) / perimeter;
        progressMax = 1;

        // 计算各圆角的矩形区域
        topRightArcRect = new RectF(boundsRect.right - 2 * cornerRadius, boundsRect.top, boundsRect.right, boundsRect.top + 2 * cornerRadius);
        bottomRightArcRect = new RectF(boundsRect.right - 2 * cornerRadius, boundsRect.bottom - 2 * cornerRadius, boundsRect.right, boundsRect.bottom);
        bottomLeftArcRect = new RectF(boundsRect.left, boundsRect.bottom - 2 * cornerRadius, boundsRect.left + 2 * cornerRadius, boundsRect.bottom);
        topLeftArcRect = new RectF(boundsRect.left, boundsRect.top, boundsRect.left + 2 * cornerRadius, boundsRect.top + 2 * cornerRadius);
    }

    /**
     * invalidate schedules onDraw, which rebuilds the path from the new value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate(); // 请求重绘
    }

    /**
     * This does not invalidate, so the new color appears on the next redraw, such as after
     * setProgress.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

}
