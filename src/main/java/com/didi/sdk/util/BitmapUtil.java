package com.didi.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/** Bitmaps scaled to a size, the way an ImageView of that scale type would show them. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap drawn into width x height: CENTER_CROP fills the size and cuts the overflow, any
     * other type stretches it. recycle frees the original once drawn.
     */
    public static Bitmap resize(Bitmap origin, float targetWidth, float targetHeight, ImageView.ScaleType scaleType, boolean recycle) {
        int width = Math.round(targetWidth);
        int height = Math.round(targetHeight);
        if (origin == null || width <= 0 || height <= 0) {
            return origin;
        }
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        float sx = (float) width / origin.getWidth();
        float sy = (float) height / origin.getHeight();
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - origin.getWidth() * scale) / 2f, (height - origin.getHeight() * scale) / 2f);
        } else {
            matrix.setScale(sx, sy);
        }
        new Canvas(target).drawBitmap(origin, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycle && target != origin) {
            origin.recycle();
        }
        return target;
    }
}
