/*
 * Draws its image cropped into a circle, with an optional stroked ring around it. Every image
 * setter turns the drawable into a bitmap and calls setupShader. setupShader builds a clamped
 * BitmapShader, works out the ring and image radii from the current size, and has
 * updateShaderMatrix center-crop the bitmap into the inset area. onDraw then only paints two
 * circles with the prepared paints. The isInitialized and shouldSetupOnInit flags hold back a
 * setup requested before the constructor has read the border attributes, such as an image set
 * during ImageView construction, and run it once construction ends. Size changes and border width
 * changes also rerun setupShader.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltelin.driver.R;

public class CircleImageView extends ImageView {
    public Bitmap bitmap;
    public float bitmapRadius;
    public int bitmapWidth;
    public float borderRadius;
    public BitmapShader shader;
    public int circlePadding = DEFAULT_PADDING;
    public int bitmapHeight;
    public final RectF drawableRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_PADDING;
    public boolean shouldSetupOnInit;
    public boolean isInitialized;

    public static final int DEFAULT_PADDING = 0;
    public static final int DEFAULT_BORDER_COLOR = -16777216;
    public static final int DEFAULT_FLAG = 1;
    public static final int DEFAULT_STYLE_RES = 0;
    public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final float HALF = 0.5f;

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Always reports center crop, because the shader matrix implements only that mode.
     */
    @Override
    public ImageView.ScaleType getScaleType() {
        return SCALE_TYPE;
    }


    public CircleImageView(Context context) {
        this(context, null);
    }

    public final void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        this.shaderMatrix.set(null);
        
        // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the
        // rectangle is scaled to the rectangle's height and centered horizontally; otherwise it is
        // scaled to the width and centered vertically. For a 200x100 bitmap in a 100x100
        // rectangle, scale is 1 and dx is -50, so the middle half shows.
        if (((float) this.bitmapWidth) * this.drawableRect.height() > this.drawableRect.width() * ((float) this.bitmapHeight)) {
            scale = this.drawableRect.height() / ((float) this.bitmapHeight);
            dx = (this.drawableRect.width() - (((float) this.bitmapWidth) * scale)) * HALF;
        } else {
            scale = this.drawableRect.width() / ((float) this.bitmapWidth);
            dy = (this.drawableRect.height() - (((float) this.bitmapHeight) * scale)) * HALF;
        }
        
        this.shaderMatrix.setScale(scale, scale);
        // Use the borderWidth as a base padding
        int basePadding = this.borderWidth;
        // Offsets are rounded to whole pixels and shifted by borderWidth, because drawableRect
        // starts that far inside the view rather than at its origin.
        this.shaderMatrix.postTranslate(((int) (dx + HALF)) + basePadding, ((int) (dy + HALF)) + basePadding);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }




    public CircleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, DEFAULT_STYLE_RES);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Calls the superclass directly, because this class's setScaleType only validates and
        // never passes the value on.
        super.setScaleType(SCALE_TYPE);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleImageView, defStyle, DEFAULT_PADDING);
        this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_PADDING);
        this.borderColor = obtainStyledAttributes.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        this.circlePadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleImageView_circle_padding, DEFAULT_PADDING);
        obtainStyledAttributes.recycle();
        this.isInitialized = true;
        // Runs a setup that was requested during superclass construction, now that border width,
        // color and padding are known.
        if (this.shouldSetupOnInit) {
            setupShader();
            this.shouldSetupOnInit = false;
        }
    }

    @Override // android.widget.ImageView
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Any other mode is rejected with an exception; center crop itself is accepted with no
        // further effect.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public final void setupShader() {
        if (!this.isInitialized) {
            this.shouldSetupOnInit = true;
            return;
        }
        // Without a bitmap, the previous shader and radii stay as they were.
        if (this.bitmap == null) {
            return;
        }
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth((float) this.borderWidth);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        // Before the first layout the size is zero, so the radii come out zero or negative;
        // onSizeChanged calls this again with the real dimensions.
        this.viewRect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        // The stroke is centered on the circle's path, so half the border width is taken from each
        // half-size to keep the ring inside the view. For a 100x100 view with border 4 and padding
        // 0, the ring radius is 48, drawableRect spans 4 to 96, and the image radius is 46.
        this.borderRadius = Math.min((this.viewRect.height() - ((float) this.borderWidth)) / 2.0f, (this.viewRect.width() - ((float) this.borderWidth)) / 2.0f) - ((float) this.circlePadding);
        this.drawableRect.set((float) this.borderWidth, (float) this.borderWidth, this.viewRect.width() - ((float) this.borderWidth), this.viewRect.height() - ((float) this.borderWidth));
        this.bitmapRadius = Math.min(this.drawableRect.height() / 2.0f, this.drawableRect.width() / 2.0f) - ((float) this.circlePadding);
        // Exceptions here are printed and swallowed so that invalidate still runs.
        try {
            updateShaderMatrix();
        } catch(Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }


    /**
     * Returns null for a null drawable, one without an intrinsic size, or when the bitmap cannot
     * be allocated.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable hands back its own bitmap instead of being redrawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap createBitmap;
            if (drawable instanceof ColorDrawable) {
                // A color fills a single pixel; the clamped shader then stretches that pixel over
                // the whole circle.
                createBitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // A drawable with no intrinsic size reports -1, which makes createBitmap throw the
                // IllegalArgumentException caught below.
                createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(DEFAULT_PADDING, DEFAULT_PADDING, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        } catch (OutOfMemoryError ignored) {
            return null;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // Draws nothing when there is no drawable, and never calls the superclass, so the plain
        // rectangular image is never painted.
        if (getDrawable() == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.bitmapRadius, this.imagePaint);
        // The ring is drawn after the image so that it covers the image's edge, and only when the
        // border width is nonzero.
        if (this.borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setupShader();
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        setupShader();
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.bitmap = toBitmap(getDrawable());
        setupShader();
    }

    public void setBorderColor(int borderColor) {
        // Color alone does not change the geometry, so updating the paint and redrawing is enough.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // A new width changes both radii and the inset, so the full setup runs again.
        this.borderWidth = borderWidth;
        setupShader();
    }
}
