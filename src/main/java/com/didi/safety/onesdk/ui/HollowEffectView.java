package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The capture page's mask: it darkens the camera preview except over its target view (the capture
 * frame), which stays clear, and follows the target as it is laid out.
 */
public class HollowEffectView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect hollow = new Rect();
    private final int[] viewLocation = new int[2];
    private final int[] targetLocation = new int[2];
    private View target;
    /** The second argument of bindHollowTarget; no caller tells what it changes, so it is only kept. */
    public boolean hollowFlag;

    public HollowEffectView(Context context) {
        this(context, null);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    /** The view that stays clear; the mask follows its layout. */
    public void bindHollowTarget(View target, boolean flag) {
        this.target = target;
        this.hollowFlag = flag;
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> invalidate());
        invalidate();
    }

    /** The target's bounds in this view (empty before it is laid out). */
    public Rect getHollowRect() {
        hollow.setEmpty();
        if (target != null && target.getWidth() > 0) {
            getLocationInWindow(viewLocation);
            target.getLocationInWindow(targetLocation);
            int left = targetLocation[0] - viewLocation[0];
            int top = targetLocation[1] - viewLocation[1];
            hollow.set(left, top, left + target.getWidth(), top + target.getHeight());
        }
        return hollow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Rect clear = getHollowRect();
        if (!clear.isEmpty()) {
            maskPath.addRect(clear.left, clear.top, clear.right, clear.bottom, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }
}
