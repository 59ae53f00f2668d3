/*
 * Stands in for the map SDK's bubble picture loader (com.didi.map.base.bubble.BaseBubbleBitmapLoader):
 * the base of the loaders a bubble manager asks for a bubble's picture, with a cache of the
 * pictures and drawables they load and the sizes of asset pictures.
 */
package com.didi.map.base.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;

import com.didi.map.common.MapAssets;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBubbleBitmapLoader {
    public final Context context;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final Map<String, Drawable> drawables = new HashMap<>();

    public BaseBubbleBitmapLoader(Context context) {
        this.context = context;
    }

    /** The picture of the bubble's index-th overlay rect. */
    public abstract Bitmap loadBitmap(Bubble bubble, int index);

    public Bitmap getCacheBitmap(String key) {
        return bitmaps.get(key);
    }

    public void putCacheBitmap(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    public Drawable getCacheDrawable(String key) {
        return drawables.get(key);
    }

    public void putCacheDrawable(String key, Drawable drawable) {
        drawables.put(key, drawable);
    }

    /** Width and height of an asset picture, {0, 0} when there is none. */
    public int[] getBitmapWH(String path) {
        Bitmap bitmap = getCacheBitmap(path);
        if (bitmap == null) {
            bitmap = MapAssets.bitmap(context, path);
        }
        return bitmap == null ? new int[]{0, 0} : new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /** Width and height in pixels of the text at the given size in sp. */
    public float[] calculateTextWidthAndHeightNew(String text, int sizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return new float[]{paint.measureText(text), metrics.descent - metrics.ascent};
    }

    public float getDip2Px(float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
