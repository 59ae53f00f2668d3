/*
 * Draws a loading placeholder: a bitmap slides from left to right across the view's background,
 * repeating, with any chosen corners cut to a rounded shape. The constructor reads size, timing,
 * rounding and bitmap attributes. startAnim2 lazily builds a ValueAnimator through
 * initValueAnimator, whose updates write offsetX and invalidate, and draw reads offsetX each
 * frame. The shared loading flag gates draw: the layer, bitmap and corner cut-outs appear only
 * while it is true. Becoming visible starts the animation, hiding or detaching stops it, and
 * detaching also discards the animator so it is rebuilt.
 */
package com.didi.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import b0.DensityUtil;

import com.didi.common.map.MapLogger;
import com.didi.sdk.map.common_map.R;

/**
 * 骨架屏加载动画View，图片从左向右循环移动
 */
public class MapSkeletonLoadingView extends View {
    /**
     * 图片每移动1px所用的毫秒数
     */
    public static final float DURATION_RATIO = 1.54f;

    public static final String TAG = "MapSkeletonLoadingView";

    /**
     * 移动过程中绘制的唯一一份Bitmap对象
     */
    public Bitmap scaledBitmap = null;

    /**
     * 图片Y轴的偏移，图片纵向居中，上下超出部分不显示
     */
    public float offsetY = 0f;

    /**
     * 图片X轴的偏移
     */
    public float offsetX = 0f;

    /**
     * 是否在加载，是否在播放动画
     */
    public boolean loading = false;

    /**
     * 移动动画
     */
    public ValueAnimator animator = null;

    /**
     * 绘制图片和圆角的画笔
     */
    public final Paint paint = new Paint();
    /**
     * Reused by all four corner methods, each of which resets them first, so drawing allocates no
     * new Path or RectF per frame.
     */
    public final Path path = new Path();
    public final RectF rect = new RectF();

    /**
     * DST_OUT erases the layer wherever a corner shape is painted, so the background and bitmap
     * disappear there and whatever lies beneath the view shows through.
     */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * Horizontal and vertical corner radii; both default to 12dp when the attribute is absent.
     */
    public final float roundWidth;
    public final float roundHeight;
    public final boolean leftTopRound;
    public final boolean leftDownRound;
    public final boolean rightDownRound;
    public final boolean rightTopRound;
    /**
     * Zero, the default, means the animation travels the view's measured width instead.
     */
    public int maxWidth;
    /**
     * Defaults to 1500 ms; a value of 0 or less makes initValueAnimator derive the duration from
     * the travel width.
     */
    public final int duration;
    public final int repeatCount;

    /**
     * 自定义的移动图片
     */
    public Bitmap sourceBitmap;

    public MapSkeletonLoadingView(Context context) {
        this(context, null);
    }

    public MapSkeletonLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSkeletonLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every attribute read has to happen before the recycle call below, after which this
        // TypedArray must not be used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapSkeletonLoadingView);
        maxWidth = a.getDimensionPixelSize(R.styleable.MapSkeletonLoadingView_loading_max_width, 0);
        duration = a.getInt(R.styleable.MapSkeletonLoadingView_loading_duration, 1500);
        roundWidth = a.getDimension(R.styleable.MapSkeletonLoadingView_loading_round_width, DensityUtil.dpToPx(context, 12.0f));
        roundHeight = a.getDimension(R.styleable.MapSkeletonLoadingView_loading_round_height, DensityUtil.dpToPx(context, 12.0f));
        leftTopRound = a.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_left_top_round, false);
        leftDownRound = a.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_left_down_round, false);
        rightTopRound = a.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_right_top_round, false);
        rightDownRound = a.getBoolean(R.styleable.MapSkeletonLoadingView_loading_round_right_down_round, false);
        boolean autoShow = a.getBoolean(R.styleable.MapSkeletonLoadingView_loading_auto_show, false);
        repeatCount = a.getInt(R.styleable.MapSkeletonLoadingView_loading_repeat_count, ValueAnimator.INFINITE);

        // Falls back to the default drawable both when decoding throws and when it returns null,
        // which BitmapFactory does for a resource it cannot decode as an image.
        int resId = a.getResourceId(R.styleable.MapSkeletonLoadingView_loading_drawable, R.drawable.skeleton_loading_front);
        try {
            // 默认加载渐变色块 skeleton_loading_front
            sourceBitmap = BitmapFactory.decodeResource(getResources(), resId);
        } catch (Exception e) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skeleton_loading_front);
        }
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skeleton_loading_front);
        }
        a.recycle();

        // The grey fill is applied only when no background was set; it is what the corner cut-outs
        // are carved from.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#F2F3F5"));
        }

        paint.setAntiAlias(true);

        // 可见且设置了自动显示时直接开始动画
        if (getVisibility() == View.VISIBLE && autoShow) {
            startAnim2();
        }
    }

    /**
     * While not loading, the view draws normally, so the corners are not rounded.
     */
    @Override
    public void draw(Canvas canvas) {
        if (loading) {
            if (scaledBitmap == null && sourceBitmap != null) {
                // 创建缩放后的Bitmap
                float addH = getMeasuredHeight() * 0.6f;//60%
                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), Math.round(getMeasuredHeight() + addH), false);
                offsetY = -addH * 0.5f;//50%
            }

            // The offscreen layer confines the DST_OUT erasing to this view's own pixels; restore
            // composites the result.
            canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);

            if (scaledBitmap != null) {
                canvas.drawBitmap(scaledBitmap, offsetX, offsetY, paint);
            }

            // The mode is set only for the corner paths and cleared afterwards, so the next
            // frame's bitmap draw uses normal blending.
            paint.setXfermode(xfermode);
            if (leftTopRound) {
                drawLeftTopRound(canvas);
            }
            if (leftDownRound) {
                drawLeftDownRound(canvas);
            }
            if (rightDownRound) {
                drawRightDownRound(canvas);
            }
            if (rightTopRound) {
                drawRightTopRound(canvas);
            }
            paint.setXfermode(null);


            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // The animator is cancelled but kept, so a later startAnim2 reuses it without rebuilding.
        MapLogger.debug(TAG, "stopAnim() isLoading== " + loading);
        if (animator != null) {
            animator.cancel();
        }
        loading = false;
    }

    /**
     * Outlines the area outside the rounded corner: from (0, roundHeight) up to the corner, across
     * to (roundWidth, 0), then a quarter arc sweeping from -90 to 180 degrees back to the start.
     */
    public final void drawLeftTopRound(Canvas canvas) {
        path.reset();
        path.moveTo(0, roundHeight);//left,top
        path.lineTo(0, 0);//left,top
        path.lineTo(roundWidth, 0);//right,top
        rect.set(0, 0, roundWidth * 2, roundHeight * 2);
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Builds the animator once; the guard keeps repeated starts from creating more.
     */
    public final void initValueAnimator() {
        if (animator != null) {
            return;
        }
        int width = sourceBitmap == null ? 0 : sourceBitmap.getWidth();
        MapLogger.debug(TAG, "initValueAnimator() mMaxWidth== " + maxWidth + " measuredWidth== " + getMeasuredWidth());
        int travelWidth = maxWidth;
        // Example: with maxWidth 0 and an unmeasured view, startAnim2 is posted and this returns
        // with no animator. loading stays false, so the posted call can try again, and it reposts
        // until the width is nonzero.
        if (travelWidth == 0) {
            travelWidth = getMeasuredWidth();
            if (travelWidth == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        startAnim2();
                    }
                });
                return;
            }
        }

        // Runs from fully hidden on the left (-width) to past the right edge. For example, a 200
        // px bitmap over 1000 px animates from -200 to 1000.
        animator = ValueAnimator.ofFloat(-width, travelWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                offsetX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (duration > 0) {
            animator.setDuration(duration);
        } else {
            // Example: a travel width of 500 gives 500 × 1.54 = 770 ms.
            long v = (long) (travelWidth * DURATION_RATIO);
            animator.setDuration(v);
        }
        animator.setRepeatCount(repeatCount);
        // RESTART makes each cycle jump back to -width rather than reversing.
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    public final void drawLeftDownRound(Canvas canvas) {
        path.reset();
        path.moveTo(0, getHeight() - roundHeight);//left_bottom
        path.lineTo(0, getHeight());//left_bottom
        path.lineTo(roundWidth, getHeight());//right_bottom
        rect.set(0, getHeight() - roundHeight * 2, roundWidth * 2, getHeight());
        // The arc sweeps from the bottom point (90 degrees) to the left point (180 degrees),
        // closing the bottom-left cut-out.
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 开始动画
     */
    public void startAnim2() {

        MapLogger.debug(TAG, "startAnim() isLoading== " + loading);

        // Guards against starting twice; loading is set only once an animator actually exists, so
        // a deferred start leaves it false.
        if (loading) {
            return;
        }

        initValueAnimator();

        if (animator != null) {
            loading = true;
            animator.start();
        }

    }


    public final void drawRightDownRound(Canvas canvas) {
        path.reset();//right_bottom
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());//right_bottom
        path.lineTo(getWidth(), getHeight() - roundHeight);//right_bottom
        rect.set(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight());
        // Starts at the right point (0 degrees), which equals the current point, and sweeps to the
        // bottom point, closing the bottom-right cut-out.
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    public final void drawRightTopRound(Canvas canvas) {
        path.reset();//right_top
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);//right_top
        path.lineTo(getWidth() - roundWidth, 0);
        rect.set(getWidth() - roundWidth * 2, 0, getWidth(), roundHeight * 2);
        // Starts at the top point (-90 degrees) and sweeps to the right point (0 degrees), closing
        // the top-right cut-out.
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MapLogger.debug(TAG, "onDetachedFromWindow()");
        stopAnim();
        // Dropping the animator means a reattached view rebuilds it with a freshly measured width.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    /**
     * 可幫助我們監聽View的隱藏與顯示
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        MapLogger.debug(TAG, "onVisibilityChanged() visibility== " + visibility);
        // The visibility passed here may come from this view or an ancestor; any value other than
        // VISIBLE stops the animation.
        if (visibility == VISIBLE) {
            startAnim2();
        } else {
            stopAnim();
        }
    }


    public void setCursorDrawable(@DrawableRes int resId) {
        try {
            // GradientDrawable 需先绘制成 Bitmap
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
            Bitmap bitmap;
            // A GradientDrawable has no image data to decode, so it is rasterised at its intrinsic
            // size. If that size is not positive, createBitmap throws and the catch keeps the old
            // bitmap.
            if (drawable instanceof GradientDrawable) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), resId);
            }

            if (bitmap != null) {
                // Clearing scaledBitmap forces draw to rescale the new source; the existing
                // animator keeps its range computed from the old bitmap width.
                this.scaledBitmap = null;
                this.sourceBitmap = bitmap;
                invalidate();
            }

        } catch (Exception e) {
            // ignore
        }
    }

}
