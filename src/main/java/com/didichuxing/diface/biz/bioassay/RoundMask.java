/*
 * Draws its whole look in onDraw from the view's size and two values set from outside, the
 * progress and the hint; each setter stores its value and calls invalidate so the view redraws.
 */
package com.didichuxing.diface.biz.bioassay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The liveness page's mask: white over the camera's preview but for a round hole where the face
 * goes, a ring round it that fills with the check's progress (0..100), and the hint under it.
 */
public class RoundMask extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private int progress;
    private CharSequence hint = "";

    public RoundMask(Context context) {
        this(context, null);
    }

    public RoundMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setHintMessage(int resId) {
        hint = getContext().getText(resId);
        invalidate();
    }

    public CharSequence getHintMessage() {
        return hint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // The radius is 35% of the shorter side, and the centre sits one radius plus 80 dp below
        // the top: on a 1080×1920 px view at density 3, the radius is 378 and the centre is (540,
        // 618).
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        float cx = getWidth() / 2f;
        float cy = radius + 80 * density;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        Path mask = new Path();
        // EVEN_ODD turns the circle inside the rectangle into a hole, so only the area around it
        // is filled.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(cx, cy, radius, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(mask, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * density);
        paint.setColor(0xFFEEEEEE);
        canvas.drawOval(circle, paint);
        paint.setColor(0xFFFC9153);
        // Starts at the top (-90°) and sweeps 3.6° per percent, so a progress of 25 draws a
        // quarter of the ring, clockwise.
        canvas.drawArc(circle, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
        canvas.drawText(hint.toString(), cx, cy + radius + 40 * density, paint);
    }
}
