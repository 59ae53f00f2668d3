/*
 * Stand-in for a view of the MegLive v5 liveness SDK (outside code) that its tree lacks: the radar
 * sweep the distance page shows around the face frame while it reads the screen's colour light
 * (step 17): a quarter-circle fan turning about the frame's centre, speed degrees a frame.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int centerY = -1;
    public int speed = 1;
    public boolean scanning;
    public float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(64, 255, 255, 255));
    }

    /** The y of the face frame's centre, px (-1: the view's own centre). */
    public void setCenterYParam(int centerY) {
        this.centerY = centerY;
        invalidate();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setScaning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!scanning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = centerY >= 0 ? centerY : getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 90, true, paint);
        angle = (angle + speed) % 360;
        postInvalidateOnAnimation();
    }
}
