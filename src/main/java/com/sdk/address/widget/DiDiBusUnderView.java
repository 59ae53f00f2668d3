/*
 * Draws a strip of underColor along the view's bottom 1.5dp by compositing two cached bitmaps. An
 * opaque rectangle covering all but the bottom 1.5dp is drawn first. A rounded rectangle of
 * underColor over the full bounds is then drawn with SRC_OUT, which keeps the colour only where
 * the first bitmap left no pixels. A software layer makes the PorterDuff mode combine with this
 * view's own pixels.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.sdk.util.DensityUtil;

public class DiDiBusUnderView extends View {

    public Paint paint;
    public PorterDuffXfermode xfermode;
    public Bitmap backgroundBitmap, maskBitmap;

    public RectF bounds;

    /**
     * Parsed by Color.parseColor whenever the colour bitmap is rebuilt, so it must be a format
     * that method accepts, or it throws IllegalArgumentException.
     */
    public String underColor = "#082847";

    public DiDiBusUnderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiDiBusUnderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Draws with the 4dp corner radius into bounds, so bounds must be set before this is called,
     * as onDraw does.
     */
    public Bitmap createColorBitmap(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor(underColor));
        cv.drawRoundRect(bounds, DensityUtil.dpToPx(getContext(), 4),DensityUtil.dpToPx(getContext(), 4), p);
        return bm;
    }

    public Bitmap createMaskBitmap(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        cv.drawRect(0, 0, w, h, p);
        return bm;
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmaps are built once from the size at first draw and reused until setUnderColor
        // clears bounds. For example, at density 2 a 40px-high view gets a 37px mask, leaving a
        // 3px coloured strip.
        if (bounds == null) {
            bounds = new RectF(0, 0, getWidth(),getHeight());
            backgroundBitmap =  createMaskBitmap(getWidth(), getHeight() - DensityUtil.dpToPx(getContext(), 1.5f));
            maskBitmap = createColorBitmap(getWidth(), getHeight());
        }

        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        // Clearing the mode again lets the next frame's first bitmap draw normally.
        paint.setXfermode(null);

    }

    /**
     * Nulling bounds makes the next onDraw rebuild both bitmaps with the new colour.
     * postInvalidate may be called from any thread.
     */
    public void setUnderColor(String underColor){
        this.underColor = underColor;
        bounds = null;
        postInvalidate();
    }

}
