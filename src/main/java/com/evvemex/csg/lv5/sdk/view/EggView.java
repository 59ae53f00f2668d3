/*
 * Draws a background over the whole view with an egg-shaped hole, then the frame around the hole
 * and, in the Progressing state, a progress arc along the frame. The hole's size and vertical
 * center blend between a small and a big frame by growRatio. Both frames are derived from the view
 * size, the width percentages, scaleCamera and offsetOpen. The setters store a value and call
 * invalidate so the next onDraw uses it; two setters also run callbacks (progress reaching 1, a
 * new background color). startAnimation animates growRatio to a target chosen by state, and
 * stopAnimation ends the breath and guide animations and posts EggStopTask.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.liveness.ActionCallback;
import com.megvii.liveness.EggAnimationListener;
import com.megvii.liveness.EggStopTask;
import com.megvii.liveness.ProgressListener;

/**
 * 远近活体的蛋形取景框：背景色铺满、中间留出蛋形镂空；远距时为小框，靠近时长成大框
 * (growRatio 0 到 1)，检测中沿边框绘制进度。
 */
public class EggView extends View {

    /** 蛋形的高宽比。 */
    public static final float EGG_RATIO = 1.25f;

    /**
     * startAnimation reacts only to FarMirror and Guide_Strong (shrink to 0) and to NearMirror
     * (grow to 1), and onDraw adds the progress arc only in Progressing; the other states change
     * neither.
     */
    public enum AnimationState {
        FarMirror,
        Moving,
        Guide_Strong,
        NearMirror,
        Progressing,
        Finish,
        WhiteBlance
    }

    /** 由小框长到大框的动画，更新 growRatio。 */
    public class EggAnimator {
        public ValueAnimator animator;

        /**
         * Cancels any running grow animation first, so only one animator writes growRatio, and
         * starts from the current growRatio, so turning back midway does not jump; each run lasts
         * 300 ms whatever the distance.
         */
        public void start(float to) {
            stop();
            animator = ValueAnimator.ofFloat(growRatio, to);
            animator.setDuration(300L);
            animator.addUpdateListener(new EggAnimationListener(EggView.this));
            animator.start();
        }

        public void stop() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

    public AnimationState animationState = AnimationState.FarMirror;
    /**
     * 0 draws the small frame and 1 the big one; values in between blend radius and center
     * linearly.
     */
    public float growRatio;
    /**
     * Frame widths as fractions of the view width, both multiplied by scaleCamera.
     */
    public float percentWidthBig = 0.8f;
    public float percentWidthSmall = 0.5f;
    public float scaleCamera = 1.0f;
    public boolean offsetOpen;
    public float progressRatio;
    public int bgColor = Color.WHITE;
    /** 呼吸动画写入的边框透明度。 */
    public int eggAlpha = 255;
    /** 引导动画写入的边框加粗比例。 */
    public float guideRatio;
    public ValueAnimator breathAnimator;
    public ValueAnimator guideAnimator;
    public final EggAnimator eggAnimator = new EggAnimator();
    public ActionCallback progressCallback;
    public ProgressListener statusBarColorCallback;

    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path bgPath = new Path();
    public final RectF eggRect = new RectF();

    public EggView(Context context) {
        this(context, null);
    }

    public EggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With even-odd fill, the area inside both the full-view rectangle and the oval is covered
        // twice and stays unfilled, which cuts out the egg hole; Path.reset in onDraw keeps this
        // fill type.
        bgPath.setFillType(Path.FillType.EVEN_ODD);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.rgb(0x1a, 0x86, 0xff));
        // Strokes scale with screen density: 2 dp for the frame and 4 dp for progress.
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeWidth(4 * density);
    }

    public void setAnimationState(AnimationState state) {
        this.animationState = state;
        invalidate();
    }

    /** 按当前状态把蛋形框动画到目标大小：远距为小框，靠近后为大框。 */
    public void startAnimation() {
        switch (animationState) {
            case FarMirror:
            case Guide_Strong:
                eggAnimator.start(0.0f);
                break;
            case NearMirror:
                eggAnimator.start(1.0f);
                break;
            default:
                break;
        }
    }

    public void stopAnimation() {
        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator = null;
        }
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        // Resets what the breath and guide animations wrote, so the frame next draws at full
        // opacity and base width.
        eggAlpha = 255;
        guideRatio = 0.0f;
        post(new EggStopTask(this));
    }

    public void setGrowRatio(float growRatio) {
        this.growRatio = growRatio;
        invalidate();
    }

    public void setProgressRatio(float progressRatio) {
        this.progressRatio = progressRatio;
        // Every call with a ratio of 1 or more runs the callback, not only the first such call;
        // larger ratios are clamped to a full circle when drawn.
        if (progressRatio >= 1.0f && progressCallback != null) {
            progressCallback.execute();
        }
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        if (statusBarColorCallback != null) {
            statusBarColorCallback.onProgress(color);
        }
        invalidate();
    }

    public void setPercentWidthBig(float percent) {
        this.percentWidthBig = percent;
        invalidate();
    }

    public void setPercentWidthSmall(float percent) {
        this.percentWidthSmall = percent;
        invalidate();
    }

    public void setScaleCamera(float scale) {
        this.scaleCamera = scale;
        invalidate();
    }

    public void setOffsetOpen(boolean offsetOpen) {
        this.offsetOpen = offsetOpen;
        invalidate();
    }

    public void setProgressCallback(ActionCallback callback) {
        this.progressCallback = callback;
    }

    public void setStatusBarColorCallback(ProgressListener listener) {
        this.statusBarColorCallback = listener;
    }

    public int getRadiusSmall() {
        // Example: width 1000, percentWidthSmall 0.5 and scaleCamera 1 give round(1000 × 0.5 × 1 /
        // 2) = 250; with percentWidthBig 0.8, getRadiusBig gives 400.
        return Math.round(getWidth() * percentWidthSmall * scaleCamera / 2.0f);
    }

    public int getRadiusBig() {
        return Math.round(getWidth() * percentWidthBig * scaleCamera / 2.0f);
    }

    /** 小框的中心。 */
    public int getCenterYOrg() {
        return Math.round(getHeight() * 0.4f);
    }

    /** 大框的中心：打开偏移时大框下移，使其上沿与小框一致。 */
    public int getCenterYBig() {
        if (!offsetOpen) {
            return getCenterYOrg();
        }
        // Example: height 2000 and radii 250 and 400 give 800 + round(150 × 1.25) = 988, so the
        // big top at 988 − 500 = 488 matches the small top at 800 − 312.5 = 487.5 within rounding.
        return getCenterYOrg() + Math.round((getRadiusBig() - getRadiusSmall()) * EGG_RATIO);
    }

    public float getRadius() {
        // Example: radii 250 and 400 at growRatio 0.5 give 325; centers 800 and 988 give 894 in
        // getCenterY.
        return getRadiusSmall() + (getRadiusBig() - getRadiusSmall()) * growRatio;
    }

    public float getCenterY() {
        return getCenterYOrg() + (getCenterYBig() - getCenterYOrg()) * growRatio;
    }

    public int getEggFrameTop() {
        return Math.round(getCenterY() - getRadius() * EGG_RATIO);
    }

    public int getEggFrameBottom() {
        return Math.round(getCenterY() + getRadius() * EGG_RATIO);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        float centerX = getWidth() / 2.0f;
        float centerY = getCenterY();
        // The oval's half-width is the radius and its half-height is radius × EGG_RATIO.
        eggRect.set(centerX - radius, centerY - radius * EGG_RATIO, centerX + radius, centerY + radius * EGG_RATIO);
        bgPath.reset();
        bgPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        bgPath.addOval(eggRect, Path.Direction.CW);
        bgPaint.setColor(bgColor);
        canvas.drawPath(bgPath, bgPaint);
        framePaint.setAlpha(eggAlpha);
        float stroke = framePaint.getStrokeWidth();
        // Thickens the stroke by guideRatio for this oval only; restoring the width on the next
        // line keeps the growth from compounding across frames.
        framePaint.setStrokeWidth(stroke * (1.0f + guideRatio));
        canvas.drawOval(eggRect, framePaint);
        framePaint.setStrokeWidth(stroke);
        if (animationState == AnimationState.Progressing && progressRatio > 0) {
            // Starts at −90°, the top of the oval, and sweeps clockwise, clamped to 360°.
            canvas.drawArc(eggRect, -90.0f, 360.0f * Math.min(progressRatio, 1.0f), false, progressPaint);
        }
    }
}
