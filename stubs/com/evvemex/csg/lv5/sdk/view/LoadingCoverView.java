/*
 * Stand-in for a view of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * liveness pages' cover, the screen's colour over all but the face circle, whose centre the page
 * lines its upload progress up with (getVisualCenterY); LoadingAnimListener marks its loading
 * animation ended (State.END).
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LoadingCoverView extends View {
    public enum State {
        START,
        LOADING,
        END
    }

    public State state = State.START;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingCoverView(Context context) {
        this(context, null);
    }

    public LoadingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** The face circle's radius: 0.35 of the view's width. */
    public float getCircleRadius() {
        return getWidth() * 0.35f;
    }

    /** The face circle's centre, y in px: its radius and a tenth of the height below the top. */
    public float getVisualCenterY() {
        return getCircleRadius() + getHeight() * 0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path cover = new Path();
        cover.setFillType(Path.FillType.EVEN_ODD);
        cover.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        cover.addCircle(getWidth() / 2f, getVisualCenterY(), getCircleRadius(), Path.Direction.CW);
        canvas.drawPath(cover, paint);
    }
}
