/*
 * Draws a vertical, capsule-shaped road-conditions bar with a car marker that slides upward as a
 * percentage grows. onLayout derives all geometry from the view size and two dimension-based
 * margins, rebuilds two offscreen bitmaps and paints the shadowed outline into one.
 * drawColorBlocks, reached through refreshConditions, paints the block layer into the other and
 * only then marks it valid. onDraw stacks the outline bitmap, the block bitmap, a filled band
 * below the car and the car bitmap, and draws nothing while either validity flag is false.
 * setScale and setLevel move the car or resize the view through the shared carPercent, and destroy
 * recycles the bitmaps.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.R;

/**
 * 主页面路面情况
 **/
public class MapRoadConditionsView extends View implements IMapRoadConditionsView {
    public static final String TAG = "lcyMRCView";

    //状态：true简洁模式，false详细模式
    public boolean isSimpleMode = false;

    //debugAPI
    public boolean isDebug = false;

    /**
     * Shared by drawShadow, drawColorBlocks and onDraw, each of which changes its xfermode, color
     * or shadow layer; destroy sets it to null, after which both offscreen painters return early.
     */
    public Paint paint;

    /**
     * Canvases wrapping the two offscreen bitmaps; onLayout replaces them together with the
     * bitmaps.
     */
    public Canvas outRectCanvas, colorBlocksCanvas;

    /**
     * outRectBitmap covers the whole view and holds the shadowed outline; colorBlocksBitmap has
     * the inner-bounds size and is drawn offset by colorBlocksX and colorBlocksY.
     */
    public Bitmap outRectBitmap, colorBlocksBitmap;

    /**
     * Decoded once in init; drawCar uses the weak one in simple mode, while placement in onLayout
     * uses the strong bitmap's size for either one.
     */
    public Bitmap carStrongBitmap, carWeakBitmap;

    public int viewWidth, viewHeight;

    /**
     * shadowRadius is both the blur radius and the outer margin; shadowInset is the further gap
     * between the outline and the inner content.
     */
    public int shadowRadius, shadowInset, shadowDayColor, shadowNightColor, shadowColor;

    /**
     * With a 100 x 400 view and both margins 10, onLayout gives outRadius 40 and innerRadius 30,
     * so outRadius is half the shadowRect width and the outline ends are full semicircles.
     */
    public float outRadius, innerRadius, colorBlockLowerTop;
    public int [] colorBlockColors;
    public int  colorBlockLowerColor, passedDayColor, passedNightColor;
    public int edgeColor, edgeDayColor, edgeNightColor;

    /**
     * carRect is the band onDraw fills with colorBlockLowerColor; its top follows the car and its
     * bottom stays fixed.
     */
    public RectF innerBoundsRect,//内容可用区域
            outRect,//外包区域
            colorBlockLowerRect,//色块的下层区域
            shadowRect,//外边界
            carRect;

    /**
     * Both must be true for onDraw to paint; onLayout resets isColorBlockValid to false, so the
     * blocks must be redrawn after every size change.
     */
    public boolean isColorBlockValid, isViewSizeValid;
    public float colorBlocksX, colorBlocksY;//原点
    /**
     * carLeft and carTop are the car bitmap's top-left in view coordinates; carTop moves up from
     * carPositionBegin by up to carMoveRange, and carRect.top moves the same amount from carBaseY.
     */
    public float carLeft, carTop, carMoveRange, carPositionBegin, carBaseY;

    /**
     * Last clamped percent, kept so relayouts and setLevel can restore the car position.
     */
    public float carPercent;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("onDraw isViewSizeValid " + isViewSizeValid + ", isColorBlockValid " + isColorBlockValid);
        if (!isViewSizeValid || !isColorBlockValid) {
            return;
        }
        // Drawn back to front: outline with shadow, block layer at the content origin, the lower
        // fill band, then the car on top.
        if (outRectBitmap != null && colorBlocksBitmap != null) {
            // Reset drops any xfermode or shadow layer left on the shared paint by the offscreen
            // painters.
            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(outRectBitmap, 0, 0, paint);
            canvas.drawBitmap(colorBlocksBitmap, colorBlocksX, colorBlocksY, paint);
            paint.setColor(colorBlockLowerColor);
            canvas.drawRect(carRect, paint);
            drawCar(canvas);
        } else {
            logError("onDraw outRectBitmap " + outRectBitmap + ", colorBlocksBitmap " + colorBlocksBitmap);
        }

    }

    public final void drawCar(Canvas canvas) {
        if (isSimpleMode) {
            canvas.drawBitmap(carWeakBitmap, carLeft, carTop, paint);
        } else {
            canvas.drawBitmap(carStrongBitmap, carLeft, carTop, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        // Geometry and bitmaps are rebuilt only when the bounds changed, so an unchanged relayout
        // keeps the current bitmaps and car position.
        if (changed) {


            if (viewWidth > 0 && viewHeight > 0) {
                isViewSizeValid = true;
            } else {
                isViewSizeValid = false;
                return;
            }

            // Worked example: width 100, height 400, shadowRadius and shadowInset 10 give inner
            // bounds of 60 x 360.
            int innerBoundsWidth = viewWidth - shadowRadius * 2 - shadowInset * 2;
            int innerBoundsHeight = viewHeight - shadowRadius * 2 - shadowInset * 2;
            //内容区域尺寸无效时不计算直接返回
            if (innerBoundsWidth <= 0 || innerBoundsHeight <= 0) {
                isViewSizeValid = false;
                return;
            } else {
                isViewSizeValid = true;
            }
            // Same example: outRadius = (100 - 20) / 2 = 40 and innerRadius = 30; both come from
            // the width only.
            outRadius = (viewWidth - shadowRadius * 2) / 2f;
            innerRadius = outRadius - shadowInset;

            innerBoundsRect.set(0, 0, innerBoundsWidth, innerBoundsHeight);
            // outRect stops innerRadius above the inner bottom (330 in the example), and the lower
            // rect starts 2 * 30 * 0.935 = 56.1 above that bottom, at 303.9, so the two overlap
            // near the bottom.
            outRect.set(innerBoundsRect.left, innerBoundsRect.top, innerBoundsRect.right, innerBoundsRect.bottom - innerRadius);
            colorBlockLowerTop = innerBoundsRect.bottom - (innerRadius + innerRadius) * 0.935f;
            colorBlockLowerRect.set(innerBoundsRect.left, colorBlockLowerTop, innerBoundsRect.right
                    , innerBoundsRect.bottom);
            // Inset by the blur radius so the shadow fits inside the bitmap: 10, 10, 90, 390 in
            // the example.
            shadowRect.set(shadowRadius, shadowRadius, viewWidth - shadowRadius, viewHeight - shadowRadius);

            // The block bitmap is drawn at (20, 20) in the example, so inner-bounds coordinates
            // map to view coordinates by adding shadowInset + shadowRadius; carRect reuses that
            // offset for its left edge.
            colorBlocksY = shadowInset + shadowRadius;
            colorBlocksX = colorBlocksY;
            // carBaseY is 400 - 20 - 60 = 320 in the example, and carRect spans 320 to 350
            // vertically at percent zero.
            carBaseY = viewHeight - shadowInset - shadowRadius - innerRadius * 2;
            // A non-zero top from an earlier layout is kept, though updateCarPosition below
            // recomputes it from carPercent.
            float carRectTop = carRect.top == 0 ? carBaseY : carRect.top;
            carRect.set(colorBlocksY, carRectTop, viewWidth - shadowInset - shadowRadius , viewHeight - shadowInset - shadowRadius - innerRadius);
            // The old bitmaps are sized to the previous bounds, so they are recycled before being
            // replaced.
            if (colorBlocksBitmap != null && !colorBlocksBitmap.isRecycled()) {
                colorBlocksBitmap.recycle();
            }
            colorBlocksBitmap = Bitmap.createBitmap(innerBoundsWidth, innerBoundsHeight, Bitmap.Config.ARGB_8888);
            colorBlocksCanvas = new Canvas(colorBlocksBitmap);


            if (outRectBitmap != null && !outRectBitmap.isRecycled()) {
                outRectBitmap.recycle();
            }
            outRectBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            outRectCanvas = new Canvas(outRectBitmap);

            // The outline is painted once here; later draws only blit the bitmap.
            drawShadow();

            int carWidth = carStrongBitmap.getWidth();
            int carHeight = carStrongBitmap.getHeight();
            carLeft = (viewWidth - carWidth) / 2f;
            // The car starts with seven-eighths of its height above shadowRect.bottom; a 40 px car
            // gives 390 - 35 = 355.
            carPositionBegin = shadowRect.bottom - (carHeight - carHeight * 0.125f);
            // Track length is the shadowRect height minus both end caps: 380 - 80 = 300 in the
            // example.
            carMoveRange = (shadowRect.bottom - shadowRect.top) - outRadius - outRadius;
            if (carTop == 0) {
                carTop = carPositionBegin;
            }
            // Re-applies the stored percent against the new geometry.
            updateCarPosition(carPercent);

            // The new block bitmap is empty, so onDraw stays blank until drawColorBlocks runs, for
            // example through refreshConditions.
            isColorBlockValid = false;
            log("onLayout width # " + viewWidth + ", height # " + viewHeight + ", rxout # "
                    + outRadius + ", rxin = " + innerRadius + ", carStrongBitmap = "
                    + carStrongBitmap.getWidth() + ", " + carStrongBitmap.getHeight()
                    + ", carLeft = " + carLeft + ", carPositionBegin = " + carPositionBegin);
        }
    }

    public final void updateCarPosition(float percent) {
        /*float percent调节时，先做一下判断*/
        log("resetCarPosition,percent:" + percent);
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        float adjustPercent = percent > 1 ? 1 : percent;
        adjustPercent = adjustPercent < 0 ? 0 : adjustPercent;
        carPercent = adjustPercent;

        // At 0.5 in the example, carTop = 355 - 150 = 205 and carRect.top = 320 - 150 = 170, so
        // the car and the filled band rise together.
        carTop = carPositionBegin - carMoveRange * adjustPercent;
        if (carRect != null) {
            carRect.top = carBaseY - carMoveRange * adjustPercent;
        }
    }

    public final void drawColorBlocks() {
        if (colorBlocksCanvas == null || paint == null) {
            return;
        }
        isColorBlockValid = false;
        // CLEAR mode makes drawPaint wipe every pixel of the layer to transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorBlocksCanvas.drawColor(0);
        colorBlocksCanvas.drawPaint(paint);
        paint.setXfermode(null);
        paint.setAntiAlias(true);

        /*色块肯定有一个默认状态*/
        paint.setColor(colorBlockColors[1]);
        // In the example outRect spans 0..60 by 0..330 with corner radius 30, so its top end is a
        // semicircle.
        colorBlocksCanvas.drawRoundRect(outRect, innerRadius, innerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        /*先画一次底色*/
        paint.setColor(colorBlockLowerColor);
        // Painted over the bottom of outRect, from 303.9 to 360 in the example, with the same
        // corner radius.
        colorBlocksCanvas.drawRoundRect(colorBlockLowerRect, innerRadius, innerRadius, paint);


        isColorBlockValid = true;
    }

    public final void drawShadow() {
        if (outRectCanvas == null || paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        // Wipes the bitmap to transparent before the outline is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outRectCanvas.drawPaint(paint);
        paint.setXfermode(null);
        paint.setColor(edgeColor);

        // The blur spreads shadowRadius around shadowRect, which is why shadowRect is inset by
        // that same amount from the bitmap edges.
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        outRectCanvas.drawRoundRect(shadowRect, outRadius, outRadius, paint);

        // Removed so the shared paint does not carry the shadow into later draws.
        paint.clearShadowLayer();
    }

    public MapRoadConditionsView(Context context) {
        this(context, null);
    }
    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Every constructor funnels here, so init runs once per instance.
     */
    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public final void init() {
        log("init()");
        paint = new Paint();
        // Both margins come from the same dimension; the radius is rounded down and the inset
        // rounded up.
        shadowRadius = (int) Math.floor(getResources().getDimension(R.dimen._10));
        shadowInset = (int) Math.ceil(getResources().getDimension(R.dimen._10));
        colorBlockColors = new int[] {
                getResources().getColor(R.color.hh_main_road_contitions_unknow),
                getResources().getColor(R.color.hh_main_road_contitions_fast),
                getResources().getColor(R.color.hh_main_road_contitions_slow),
                getResources().getColor(R.color.hh_main_road_contitions_jam),
                getResources().getColor(R.color.hh_main_road_contitions_jamer)};
        passedDayColor = getResources().getColor(R.color.hh_main_road_contitions_passed_day);
        passedNightColor = getResources().getColor(R.color.hh_main_road_contitions_passed_night);

        // Day colors are the starting values for the lower fill, the edge and the shadow.
        colorBlockLowerColor = passedDayColor;


        edgeDayColor = getResources().getColor(R.color.hh_main_road_contitions_edge_day);
        edgeNightColor = getResources().getColor(R.color.hh_main_road_contitions_edge_night);
        edgeColor = edgeDayColor;

        shadowDayColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_day);
        shadowNightColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_night);

        shadowColor = shadowDayColor;

        carStrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hh_main_road_contitions_car_strong);
        carWeakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hh_main_road_contitions_car_weak);

        innerBoundsRect = new RectF();
        outRect = new RectF();
        colorBlockLowerRect = new RectF();
        shadowRect = new RectF();
        carRect = new RectF();
        /*拦 截事件*/
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch keeps taps on the bar from reaching views beneath it.
                return true;
            }
        });
    }


    @Override
    public void destroy() {
        log("destroy()");
        // Clearing both flags turns onDraw into a no-op, and the null paint makes drawShadow and
        // drawColorBlocks return early.
        isViewSizeValid = false;
        isColorBlockValid = false;
        if (colorBlocksBitmap != null) {
            colorBlocksBitmap.recycle();
            colorBlocksBitmap = null;
        }
        if (carStrongBitmap != null) {
            carStrongBitmap.recycle();
            carStrongBitmap = null;
        }

        if (carWeakBitmap != null) {
            carWeakBitmap.recycle();
            carWeakBitmap = null;
        }

        if (outRectBitmap != null) {
            outRectBitmap.recycle();
            outRectBitmap = null;
        }

        paint = null;
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void setSimpleMode(boolean mode) {
        // Only the car bitmap choice changes, so a repaint is enough.
        isSimpleMode = mode;
        invalidateIfVisible();
    }

    public final void invalidateIfVisible() {
        // INVISIBLE and GONE views skip invalidation.
        if (isViewVisible()) {
            invalidate();
        }
    }

    @Override
    public boolean isViewVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public int getActuallyHeight() {
        return getHeight();
    }

    @Override
    public void setScale(float percent) {
        updateCarPosition(percent);
        invalidateIfVisible();
    }

    @Override
    public void setLevel(int level) {
        // Requires a RelativeLayout parent, since the cast throws otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params.height == level) {
            return;
        }
        // A rule value of 0 clears any ABOVE anchor, so only the new height positions the view.
        params.addRule(RelativeLayout.ABOVE, 0);
        params.height = level;
        setLayoutParams(params);
        // Re-applies the position with the current geometry; the layout pass that setLayoutParams
        // triggers recomputes it again in onLayout.
        setScale(carPercent);
    }

    @Override
    public void hide() {
        log("hide()");
        /*隐藏路线条件*/
        setVisibility(GONE);
    }

    @Override
    public void refreshConditions() {
        // Refreshing puts the car back at the start of its track and repaints the color blocks.
        updateCarPosition(0);
        // This is the step that sets isColorBlockValid, so it is needed after every size change
        // before anything shows.
        drawColorBlocks();
        invalidateIfVisible();
    }

    @Override
    public void show() {
        log("show()");
        setVisibility(VISIBLE);
    }

    public final void noop() {
    }

    /**
     * Both logging bodies are empty, so every message is discarded.
     */
    public final void log(String content) {
    }

    public final void logError(String content) {
    }
}
