/*
 * Draws a full-view cover in the foreground color with a circular hole cut out, plus optional
 * rings around the hole: a hint circle, a rotating alpha-ramped loading ring and a progress arc
 * driven by setProgress. onSizeChanged must run first. It derives the hole radius, ring radii and
 * paths, all centered on the origin. onDraw then translates and rotates the canvas to the hole
 * center before stroking them. Each draw also resizes up to four attached ImageViews to match the
 * circle and, when enabled, draws guide bitmaps clipped to the hole. Setters change colors,
 * visibility or progress and request a redraw; a one-shot callback fires once the full progress
 * arc has been drawn on two passes.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.ActionCallback;
import com.megvii.liveness.DebugLog;
import com.megvii.liveness.DrawableLoader;
import com.megvii.liveness.ExpandMode;
import com.megvii.liveness.FrameSize;
import com.megvii.lv5.AgreementPrefs;
import com.megvii.liveness.ScreenExpandState;
import com.megvii.liveness.ProgressListener;

public class CircleLoadingCoverView extends View {
    public String tag = "CircleLoadingView";
    public float loadingStrokeWidth;
    public float progressStrokeWidth;
    public float progressRadius;
    public int loadingColor;
    public int gradientColor;
    public int progressColor;
    public int hatColor;
    //灰色进度条
    public int hintColor;
    public int foregroundColor;
    public Paint gradientPaint;
    public Paint progressPaint;
    public Paint maskPaint;
    public Paint hatPaint;
    public Paint hintPaint;
    public float ringRadius;
    public PathMeasure ringMeasure;
    public PathMeasure circleMeasure;
    public Path ringPath;
    public Path circlePath;
    public ValueAnimator animator;
    public float animatedValue;
    /**
     * Fraction of a full turn by which the gradient ring is rotated in onDraw; 0.25 rotates it by
     * 90 degrees.
     */
    public float progress = 0f; // 动画进度

    /**
     * The gradient ring is drawn only while this is anything other than IDLE.
     */
    public LoadingState state = LoadingState.IDLE;

    public Path maskPath;
    public Path arrowPath;
    public Path progressTrack;
    public PathMeasure hintMeasure;
    public PathMeasure progressMeasure;
    public Path hintPath;
    public Path progressPath;
    public final RectF arcBounds = new RectF();
    /**
     * Progress percent in the range 0 to 100, used as the fraction of the progress track's length
     * to stroke.
     */
    public float progressValue = 0f;
    /**
     * Difference between the newly accepted percent and the previous one; going from 40 to 65
     * stores 25.
     */
    public float progressDelta;
    public float displayProgress = 0f;
    public float circleLength;
    public float ringLength;
    public Path hintSegment;
    /**
     * Besides gating the gradient ring, this flag is passed to DebugLog.shouldShowHint to decide
     * whether the hint circle is drawn.
     */
    public boolean gradientEnabled = false;
    public boolean progressEnabled = true;
    public ActionCallback progressCallback;
    /**
     * Counts onDraw passes in which the progress arc was full; the callback fires when it reaches
     * 2, and only a progress of 0 resets it.
     */
    public int completedLoops = 0;
    public ProgressListener statusBarCallback;
    public boolean shadowEnabled = false;
    public Paint shadowPaint;
    public Paint mirrorPaint;
    public Paint flashingPaint;
    public Bitmap mirrorGuide;
    public Bitmap flashingGuide;
    public boolean mirrorGuideVisible;
    public boolean mirrorGuideFrameVisible;
    public ImageView mirrorGuideView = null;
    public boolean initialized = false;
    public ImageView colorFrameView = null;
    public ImageView paramView = null;
    public ImageView guideFrameView = null;
    public Paint trackPaint;
    /**
     * Radius of the transparent hole, from DebugLog.getCircleRadius in onSizeChanged.
     */
    public float baseRadius;
    public float currentRadius;
    /**
     * Hole radius plus the loading margin plus half the loading stroke; the ImageView sizes, guide
     * bitmaps and progress radius all derive from it.
     */
    public float loadingRadius;
    public int viewWidth;
    public int viewHeight;
    /**
     * Pixels between the hole edge and the loading ring; the attribute replaces this only when it
     * is present.
     */
    public float loadingMarginSpace = 26f;
    public float progressMarginSpace;
    /**
     * A value of -1 means no attribute was given, and onSizeChanged then uses half the smaller
     * view side as the ring radius.
     */
    public float outlineRadius;
    public float offsetX;
    public float offsetY;
    public float anchorX;
    public float anchorY;
    public Paint foregroundPaint;
    public Context context;
    public boolean fullScreen;
    /**
     * Rectangle that covers the whole view in the rotated, centered coordinates; it is filled with
     * the foreground color before the hole is cut.
     */
    public Path clipRectPath;

    public enum LoadingState {
        START,
        END,
        PAUSE,
        IDLE,
        PROGRESSING;
    }

    public CircleLoadingCoverView(Context context) {
        this(context, null);
    }

    public CircleLoadingCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Each color falls back to a value from DrawableLoader, looked up by a string-resource
        // key, or to a fixed hex color when the XML attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Face_LoadingCoverView);

        // The gradient ring color starts equal to the loading color; setProgressLineColor later
        // changes it together with the progress color.
        this.gradientColor = this.loadingColor = typedArray.getColor(R.styleable.Face_LoadingCoverView_loadingColor, DrawableLoader
                .getInstance(context).getInt(context.getResources().getString(R.string.key_liveness_home_finish_contour_line_color), 0));

        this.foregroundColor = typedArray.getColor(R.styleable.Face_LoadingCoverView_foregroundColor,
                DrawableLoader.getInstance(context).getInt(context.getResources().getString(R.string.key_liveness_home_background_color), 0));
        this.progressColor = typedArray.getColor(R.styleable.Face_LoadingCoverView_progressStrokeColor,
                Color.parseColor("#267CE0"));
        this.hintColor = typedArray.getColor(R.styleable.Face_LoadingCoverView_hintStrokeColor,
                Color.parseColor("#F2F4F5"));
        this.hatColor = typedArray.getColor(R.styleable.Face_LoadingCoverView_hatBgColor,
                DrawableLoader.getInstance(context).getInt(context.getResources().getString(R.string.key_liveness_home_action_hat_color), 0));

        this.loadingStrokeWidth = typedArray.getDimension(R.styleable.Face_LoadingCoverView_loadingStrokeWidth, 3);
        this.progressStrokeWidth = typedArray.getDimension(R.styleable.Face_LoadingCoverView_progressStrokeWidth, 9);
        typedArray.getDimension(R.styleable.Face_LoadingCoverView_roundInterval, -1f);
        typedArray.getDimension(R.styleable.Face_LoadingCoverView_loadingFollowCircleRadius, -1f);

        // -1 serves as the "absent" sentinel, so an explicit attribute value of -1 is treated as
        // missing.
        float f = typedArray.getDimension(R.styleable.Face_LoadingCoverView_loadingMarginSpace, -1f);
        if (f != -1) {
            this.loadingMarginSpace = f;
        }
        this.outlineRadius = typedArray.getDimension(R.styleable.Face_LoadingCoverView_loadingOutLineRadius, -1);
        this.offsetX = typedArray.getDimension( R.styleable.Face_LoadingCoverView_loadingPositionOffsetX, 0);
        this.offsetY = typedArray.getDimension(R.styleable.Face_LoadingCoverView_loadingPositionOffsetY, 0);
        this.progressMarginSpace = typedArray.getDimension(R.styleable.Face_LoadingCoverView_progressMarginSpace,
                18);
        // The TypedArray must be recycled only after every attribute has been read from it.
        typedArray.recycle();

        ExpandMode expandMode = ScreenExpandState.getInstance().mode;
        // Full-screen layout applies when the liveness config enables landscape or the screen
        // expand mode is FULL_EXPAND.
        this.fullScreen = AgreementPrefs.getLivenessConfig(context).openLandscape || ExpandMode.FULL_EXPAND == expandMode;
        // From here on offsetY is a fraction of the view height. 0.54 or 0.37 places the hole
        // center at that share of the height, and non-full-screen layouts also scale it by 1.06.
        this.offsetY = this.fullScreen ? 0.54F : 0.37f;
        this.maskPaint = new Paint();
        this.maskPaint.setStrokeWidth(10);
        maskPaint.setStyle(Paint.Style.FILL);
        this.maskPaint.setColor(Color.parseColor("#000000"));
        this.maskPaint.setAntiAlias(true);
        // DST_IN keeps the destination only where this paint draws, which makes this paint a
        // masking paint rather than a visible fill.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.STROKE);
        this.gradientPaint.setStrokeWidth(loadingStrokeWidth);
        this.gradientPaint.setColor(loadingColor);
        this.gradientPaint.setAntiAlias(true);

        this.trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(loadingStrokeWidth);
        // The track under the gradient ring is a fixed light gray, independent of any attribute.
        this.trackPaint.setColor(0xFFF2F4F5);
        this.trackPaint.setAntiAlias(true);

        this.progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(progressStrokeWidth);
        this.progressPaint.setColor(progressColor);
        this.progressPaint.setAntiAlias(true);

        this.hintPaint = new Paint();
        hintPaint.setStyle(Paint.Style.STROKE);
        this.hintPaint.setStrokeWidth(progressStrokeWidth);
        this.hintPaint.setColor(hintColor);
        this.hintPaint.setAntiAlias(true);

        this.hatPaint = new Paint();
        hatPaint.setStyle(Paint.Style.FILL);
        this.hatPaint.setStrokeWidth(progressStrokeWidth);
        this.hatPaint.setColor(hatColor);
        this.hatPaint.setAntiAlias(true);
        // Alpha 128 makes the fill about half transparent.
        this.hatPaint.setAlpha(128);

        // 初始化前景画笔
        foregroundPaint = new Paint();
        foregroundPaint.setColor(foregroundColor);
        foregroundPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#99000000"));
        shadowPaint.setStyle(Paint.Style.FILL);

        mirrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mirrorPaint.setFilterBitmap(true);
        mirrorPaint.setDither(true);

        flashingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashingPaint.setFilterBitmap(true);
        flashingPaint.setDither(true);

        this.circleMeasure = new PathMeasure();
        this.ringMeasure = new PathMeasure();
        // Both guide bitmaps are rasterized once, here; after onDetachedFromWindow recycles them,
        // nothing reloads them.
        mirrorGuide = loadBitmap(R.drawable.faceliveness_circle_mirror_guide);
        flashingGuide = loadBitmap(R.drawable.faceliveness_circle_mirror_guide_flashing);
        {
            // Seeds the source rect from the mirror guide, or from the flashing guide if that is
            // null; onDraw resets it for each bitmap before drawing anyway.
            Bitmap bitmap = mirrorGuide != null ? mirrorGuide : flashingGuide;
            if (bitmap != null) {
                bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /**
     * Circles are built around the origin because onDraw moves the origin to the hole center.
     * After its -90 degree rotation, arc angle 0 points straight up.
     */
    public final Path createCirclePath(float radius) {
        Path path = new Path();
        path.addCircle(0, 0, radius, Path.Direction.CW);
        return path;
    }

    public final void updateLayout() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * All geometry is derived here from the final size; onDraw dereferences maskPath and
     * clipRectPath, so it depends on this having run.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化蒙版路径
        viewWidth = w;
        viewHeight = h;
        if (outlineRadius != -1) {
            ringRadius = outlineRadius;
        }else {
            // The shift halves the smaller side, so a 1080x1920 view gives a ring radius of 540.
            ringRadius = Math.min(viewHeight, viewWidth) >> 1;
        }
        baseRadius = DebugLog.getCircleRadius(viewWidth, viewHeight, fullScreen);
        // With a base radius of 300, the default margin of 26 and a stroke of 3, the loading
        // radius is 300 + 26 + 1.5 = 327.5.
        loadingRadius = baseRadius + loadingMarginSpace + loadingStrokeWidth / 2.0F;
        updateLayout();
        currentRadius = baseRadius;
        
        maskPath = createCirclePath(currentRadius);
        // 初始化箭头路径

        RectF boundsF = new RectF(-currentRadius, -currentRadius, currentRadius, currentRadius);

        Path resultPath = new Path();
        resultPath.moveTo(0, 0);
        resultPath.arcTo(boundsF, -150, 120);
        resultPath.close();
        arrowPath = resultPath;
        // The hint, progress track and progress radius all sit half the progress margin beyond the
        // loading radius; 327.5 plus the default 18 / 2 gives 336.5.
        hintPath = createCirclePath(loadingRadius + progressMarginSpace / 2.0F);
        progressTrack = createCirclePath(loadingRadius + progressMarginSpace / 2.0F);
        progressRadius = loadingRadius + progressMarginSpace / 2.0F;
        arcBounds.set( - progressRadius, - progressRadius, progressRadius, progressRadius);
        circlePath = createCirclePath(progressRadius);
        circleMeasure.setPath(circlePath, true);
        // Circumference of the progress circle, 2πr, which is about 2114 for a radius of 336.5.
        circleLength = circleMeasure.getLength();
        ringPath = createCirclePath(ringRadius);
        ringMeasure.setPath(ringPath, true);
        ringLength = ringMeasure.getLength();
        clipRectPath = new Path();
        // After the -90 degree rotation this spans plus or minus the width horizontally and plus
        // or minus the height vertically around the hole center, so it covers the whole view for
        // any center inside it.
        clipRectPath.addRect(-viewHeight ,- viewWidth, viewHeight,viewWidth, Path.Direction.CW);
    }

    /**
     * Cancels the animator and frees both bitmaps; onDraw checks for null and for recycled
     * bitmaps, so it simply stops drawing the guides afterwards.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            animator.cancel();
            animator = null;
        }
        if (mirrorGuide != null && !mirrorGuide.isRecycled()) {
            mirrorGuide.recycle();
            mirrorGuide = null;
        }
        if (flashingGuide != null && !flashingGuide.isRecycled()) {
            flashingGuide.recycle();
            flashingGuide = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The status bar is colored once, on the first draw; the cast requires the view's context
        // to be an Activity, otherwise a ClassCastException is thrown.
        if (!initialized) {
            initialized = true;
            DebugLog.setStatusBarColor((Activity) context, foregroundColor);
        }
        super.onDraw(canvas);

        // The companion ImageViews are re-laid out on every draw, so they follow any change in
        // size or full-screen mode.
        setFrameLayoutParams(colorFrameView);
        setFrameLayoutParams(paramView);
        setFrameLayoutParams(guideFrameView);
        setFrameLayoutParams(mirrorGuideView);
        canvas.save();
        float translateXPos, translateYPos;
        // The hole center lies at half the width plus offsetX, and at offsetY times the height,
        // scaled by 1.06 when not full screen; a 1920 px height with 0.37 gives about 752.9.
        if (!fullScreen) {
            translateXPos = (viewWidth >> 1) + offsetX;
            translateYPos = viewHeight * offsetY * 1.06f;
        } else {
            translateXPos = (viewWidth >> 1) + offsetX;
            translateYPos = viewHeight * offsetY;
        }
        canvas.translate(translateXPos, translateYPos);
        // The rotation makes drawArc angle 0 and the starts of the circle paths point to the top
        // of the circle.
        canvas.rotate(-90);
        // An offscreen layer twice the longer side wide is large enough to hold the cover
        // rectangle, so the XOR below affects only the cover.
        int maxSide = Math.max(this.viewHeight, this.viewWidth) * 2;
        float left = -maxSide >> 1;
        float right = maxSide >> 1;
        int saveId = canvas.saveLayer(left, left, right, right, this.foregroundPaint, 31);
        // Fills the layer, then XOR-draws the circle: where both are opaque the result is cleared,
        // leaving a transparent hole when the layer is composited back.
        canvas.drawPath(this.clipRectPath, this.foregroundPaint);
        foregroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawPath(this.maskPath, this.foregroundPaint);
        // The xfermode is cleared so that the next frame's first fill, and any other later use of
        // this paint, draws normally.
        foregroundPaint.setXfermode(null);
        canvas.restoreToCount(saveId);
        // Darkens the hole with a translucent black fill.
        if (shadowEnabled) {
            canvas.drawPath(this.maskPath, shadowPaint);
        }
        // 绘制提示轮廓
        if (DebugLog.shouldShowHint(gradientEnabled)) {
            if (hintMeasure == null) {
                hintMeasure = new PathMeasure();
            }
            if (hintSegment == null) {
                hintSegment = new Path();
            }
            hintSegment.reset();
            hintMeasure.setPath(hintPath, true);
            float hintLength = hintMeasure.getLength();
            hintMeasure.getSegment(0, hintLength, hintSegment, true);
            // Strokes the whole hint circle; it lies under the progress arc, which is drawn later
            // at the same radius.
            canvas.drawPath(hintPath, hintPaint);
        }

        // 绘制渐变加载环（如果启用）
        if (gradientEnabled && state != LoadingState.IDLE) {
            
            // Draws the full gray track first, then 36 arcs of 10 degrees each.
            // DebugLog.adjustAlpha colors each arc with a fraction that rises from 0 to 1 around
            // the ring. For example, arc 9 spans 90 to 100 degrees with fractions 0.25 to about
            // 0.278.
            this.trackPaint.setShader(null);
            canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.trackPaint);
            int segments = 36;
            float arcLength = (float)(360.0 / (double)segments);
            canvas.save();
            // The rotation is applied inside its own save so that only the gradient arcs spin with
            // progress.
            canvas.rotate(progress * 360.0F);

            for(int i = 0; i < 36; ++i) {
                float startAngle = (float)i * arcLength;
                int startColor = DebugLog.adjustAlpha(gradientColor, (float)i / (float)segments);
                int endColor = DebugLog.adjustAlpha(gradientColor, (float)(i + 1) / (float)segments);
                float startAngleRad = (float)Math.toRadians((double)startAngle);
                float endAngleRad = (float)Math.toRadians((double)(startAngle + arcLength));
                float startX = (float)Math.cos((double)startAngleRad) * progressRadius;
                float startY = (float)Math.sin((double)startAngleRad) * progressRadius;
                float endX = (float)Math.cos((double)endAngleRad) * progressRadius;
                float endY = (float)Math.sin((double)endAngleRad) * progressRadius;
                // A linear gradient between the arc's two end points blends the color across each
                // 10 degree arc.
                this.gradientPaint.setShader(new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP));
                // Each arc is extended by half a degree so that adjacent arcs overlap and no seams
                // show.
                canvas.drawArc(this.arcBounds, startAngle, arcLength + 0.5F, false, this.gradientPaint);
            }
            canvas.restore();
        }

        // 处理独立进度条绘制
        if (progressEnabled) {
            // 绘制已完成部分
            if (progressMeasure == null) {
                progressMeasure = new PathMeasure();
            }
            if (progressPath == null) {
                progressPath = new Path();
            }
            // The stroked length is percent times the track length divided by 100; 50 on a length
            // of 2114 strokes about 1057.
            progressMeasure.setPath(progressTrack , true);
            float pathLength = progressMeasure.getLength();
            float distance = (progressValue * pathLength) / 100;
            progressPath.reset();
            progressMeasure.getSegment(0, distance, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);

            // 进度完成回调
           if (distance >= pathLength) {
                completedLoops++;
            }       
            // The callback therefore fires on the second full draw. invalidate is called first to
            // schedule another frame, and the callback is then cleared so it runs only once.
            if (completedLoops >= 2 && progressCallback != null) {
                invalidate();
                progressCallback.execute();
                progressCallback = null;
            }
        }

        // Matches the save made before the translation, so the guide bitmaps below are placed in
        // plain view coordinates.
        canvas.restore();

        // Guides are drawn when the mirror bitmap is usable, or when the flashing frame is visible
        // and its bitmap is usable.
        if (mirrorGuideVisible) {
            Bitmap bitmap = mirrorGuide;
            Bitmap bitmap2 = flashingGuide;

            if ((bitmap != null && !bitmap.isRecycled()) ||
                    (mirrorGuideFrameVisible && bitmap2 != null && !bitmap2.isRecycled())) {
                FrameSize defaultRecord = FrameSize.DEFAULT;

                // The guide width and height come from DebugLog based on the loading diameter. The
                // rect is centered horizontally, and its top comes from getLoadingTop, the same
                // values used for the guide ImageViews.
                float currentDiameter = DebugLog.getGuideWidth(fullScreen, defaultRecord.x, defaultRecord.y, loadingRadius * 2.0F);
                float calculatedHeight = DebugLog.getGuideHeight(fullScreen, defaultRecord.x, defaultRecord.y, loadingRadius * 2.0F);
                float destTop = getLoadingTop();
                float destLeft = (this.viewWidth - currentDiameter) / 2.0F;

                bitmapDstRect.set(
                        destLeft,
                        destTop,
                        currentDiameter + destLeft,
                        calculatedHeight + destTop
                );

                // The clip circle uses the hole's vertical position and base radius in view
                // coordinates, so the guides show only inside the hole.
                float clipCenterX = this.viewWidth / 2.0F;
                float clipCenterY = fullScreen ? viewHeight * this.offsetY
                        : viewHeight * this.offsetY * 1.06F;

                clipCirclePath.reset();
                clipCirclePath.addCircle(
                        clipCenterX,
                        clipCenterY,
                        baseRadius,
                        Path.Direction.CW
                );

                canvas.save();
                canvas.clipPath(clipCirclePath);
                if (mirrorGuideFrameVisible &&
                        bitmap2 != null && !bitmap2.isRecycled()) {

                    bitmapSrcRect.set( 0,0, bitmap2.getWidth(),  bitmap2.getHeight());

                    // SRC_ATOP paints the foreground color over the flashing bitmap's own alpha;
                    // it is drawn first so that the mirror guide lands on top.
                    flashingPaint.setColorFilter(
                            new PorterDuffColorFilter(
                                    foregroundPaint.getColor(),
                                    PorterDuff.Mode.SRC_ATOP
                            )
                    );

                    canvas.drawBitmap(bitmap2, bitmapSrcRect, bitmapDstRect, flashingPaint);
                }

                if (bitmap != null && !bitmap.isRecycled()) {

                    bitmapSrcRect.set(0,0,bitmap.getWidth(), bitmap.getHeight());

                    canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDstRect, mirrorPaint);
                }
                canvas.restore();
            }
        }
    }

    /**
     * Reused on every frame so that onDraw does not allocate these objects.
     */
    public final Rect bitmapSrcRect = new Rect();
    public final Path clipCirclePath = new Path();
    public final RectF bitmapDstRect = new RectF();

    /**
     * Copies the view's current params into RelativeLayout params and adds a CENTER_HORIZONTAL
     * rule, which takes effect only when the parent is a RelativeLayout.
     */
    private void setFrameLayoutParams( ImageView frameView) {
        if (frameView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameView.getLayoutParams());
        // Guide views get the same size and top as the guide bitmaps drawn in onDraw, so the two
        // line up.
        if (frameView == guideFrameView || frameView == mirrorGuideView) {
            FrameSize record = FrameSize.DEFAULT;
            layoutParams.width = Math.round(
                    DebugLog.getGuideWidth(fullScreen, record.x, record.y, loadingRadius * 2.0f)
            );
            layoutParams.height = Math.round(
                    DebugLog.getGuideHeight(fullScreen, record.x, record.y, loadingRadius * 2.0f)
            );
            final float top = getLoadingTop();
            layoutParams.topMargin = Math.round(top);
        } else {
            // Other views become squares of the loading diameter, and paramView uses 0.9692308 of
            // it; 655 becomes 635.
            int diameter = Math.round(loadingRadius * 2.0f);
            if (frameView == paramView) {
                diameter = Math.round(diameter * 0.9692308f);
            }
            layoutParams.width = diameter;
            layoutParams.height = diameter;
            // The top margin centers the square on the hole center: for a center at 752.9 and a
            // diameter of 655, it is 425.
            if (!fullScreen) {
                layoutParams.topMargin = (int) ((viewHeight * offsetY * 1.06F) - (diameter / 2F));
            } else {
                layoutParams.topMargin = (int) ((viewHeight * offsetY)- (diameter / 2F));
            }
            
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameView.setLayoutParams(layoutParams);
    }

    /**
     * Returns the hole center's y minus 1.04 times a recomputed loading radius. For a 1920 px
     * height, 0.37 and a radius of 327.5, it gives 752.9 - 340.6 = 412.3. Full screen uses a 0.97
     * factor on the center instead of 1.06.
     */
    public final float getLoadingTop() {
        if (fullScreen) {
            return viewHeight * offsetY * 0.97f
                    - 1.04f * (
                    DebugLog.getCircleRadius(viewWidth, viewHeight, fullScreen)
                            + loadingMarginSpace + loadingStrokeWidth / 2.0f
            )
                    + 0f;
        } else {
            return viewHeight * offsetY * 1.06f
                    - 1.04f * (DebugLog.getCircleRadius(viewWidth, viewHeight, fullScreen)
                    + loadingMarginSpace + loadingStrokeWidth / 2.0f)
                    + 0f;
        }
    }

    public final Bitmap loadBitmap(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, so sizes are raised to at least 1 px
        // before the bitmap is allocated.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Updates the cover paint, which also tints the flashing guide, tints the color-frame view and
     * forwards the color to statusBarCallback.onProgress.
     */
    public void setForegroundColor(int color) {
        this.foregroundColor = color;
        this.foregroundPaint.setColor(color);
        if (colorFrameView != null) {
            this.colorFrameView.setColorFilter(color);
            colorFrameView.setImageDrawable(getResources().getDrawable(R.drawable.faceliveness_circle_color_frame));
        }
        if (statusBarCallback != null) {
            statusBarCallback.onProgress(color);
        }
        invalidate();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setForegroundColor(String colorHex) {
        setForegroundColor(Color.parseColor(colorHex));
    }

    /**
     * The argument selects a preset rather than giving a color: 0 picks the white hint resource,
     * and any other value picks the black one.
     */
    public void setHintColor(int color) {
        int colorValue = getResources().getColor(color == 0 ? R.color.face_liveness_polygon_hint_color_white :
                R.color.face_liveness_polygon_hint_color_black);
        this.hintPaint.setColor(colorValue);
        invalidate();
    }

    public void setMirrorGuideVisible(boolean visible) {
        // Returning early on an unchanged value avoids a needless redraw.
        if (mirrorGuideVisible == visible) {
            return;
        }
        mirrorGuideVisible = visible;
        invalidate();
    }

    public void setMirrorGuideFrameVisible(boolean visible) {
        if (mirrorGuideFrameVisible == visible) {
            return;
        }
        mirrorGuideFrameVisible = visible;
        invalidate();
    }

    public void setMirrorGuideView(ImageView imageView) {
        mirrorGuideView = imageView;
    }

    public void setParamView(ImageView imageView) {
        paramView = imageView;
    }

    /**
     * The gradient ring follows the progress color, while the track is reset to the fixed light
     * gray.
     */
    public void setProgressLineColor(int color) {
        this.progressColor = color;
        this.gradientColor = color;
        this.progressPaint.setColor(color);
        this.trackPaint.setColor(0xFFF2F4F5);
        invalidate();
    }

    /**
     * Stores the anchor and redraws only when either coordinate changes.
     */
    public void setAnchor(float x, float y) {
        if (anchorX == x && anchorY == y) {
            return;
        }
        anchorX = x;
        anchorY = y;
        invalidate();
    }

    public void setProgress(float progress) {
        setProgressInternal(progress, true);
        invalidate();
    }

    public void setProgressInternal(float progress, boolean animate) {
        // Clamps the input into 0 to 100, so 130 becomes 100 and -5 becomes 0.
        progress = Math.max(Math.min(100f, progress), 0f);
        if (progress > 100 || progress < 0) {
            return;
        }

        // Zero acts as a reset: it clears the drawn arc and the loop count, so a new callback set
        // through setmProgressCallback needs two more full draws.
        if (progress == 0f) {
            // 重置进度路径
            if (progressPath != null) {
                progressPath.reset();
            }
            progressValue = 0f;
            displayProgress = 0f;
            completedLoops = 0;
        } else {
            displayProgress = progress;

            // 计算增量值
            progressDelta = progress - progressValue;

            progressValue = progress;
        }
        // 触发重绘

        invalidate();
    }

    public void setStatusBarColorCallback(ProgressListener progressListener) {
        this.statusBarCallback = progressListener;
    }

    /**
     * Replaces the one-shot completion callback; onDraw clears it after calling it, so it must be
     * set again for the next run.
     */
    public void setmProgressCallback(ActionCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

}
