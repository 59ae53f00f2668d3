/*
 * Stands in for the map SDK's picture helpers (com.didi.hawaii.utils.BitmapUtil): pictures from
 * the app's assets, pictures drawn for a 3x screen scaled to the device, and a background with an
 * icon drawn on it, a stretchable drawable of a picture, a view drawn into a picture. Pictures from
 * a URL are not fetched (no network): the loader answers none.
 */
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.didi.map.common.MapAssets;

public final class BitmapUtil {
    /** The density the SDK's pictures are drawn for (xxhdpi). */
    public static final float fDensityXH = 3f;

    private BitmapUtil() {
    }

    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        return MapAssets.bitmap(context, fileName);
    }

    /** A picture drawn for a 3x screen, scaled to this device's density. */
    public static Bitmap adaptFromXXhResource(Bitmap bitmap) {
        float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density / fDensityXH;
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The icon drawn in the middle of the background; either alone when the other is missing. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap icon) {
        if (background == null || icon == null) {
            return background == null ? icon : background;
        }
        return combineBitmap(background, icon, (background.getWidth() - icon.getWidth()) / 2,
                (background.getHeight() - icon.getHeight()) / 2);
    }

    /** The icon drawn on the background with its top left corner at (left, top). */
    public static Bitmap combineBitmap(Bitmap background, Bitmap icon, int left, int top) {
        if (background == null || icon == null) {
            return background == null ? icon : background;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(icon, left, top, null);
        return result;
    }

    /** A view drawn at its natural size (measured without limits). */
    public static Bitmap convertViewToBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture as a nine-patch whose middle third stretches both ways. */
    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        chunk.putInt(width / 3).putInt(Math.max(width / 3 + 1, width * 2 / 3));
        chunk.putInt(height / 3).putInt(Math.max(height / 3 + 1, height * 2 / 3));
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk.array(), new Rect(), null);
    }

    /** An asset picture as a stretchable drawable; null when there is no such asset. */
    public static NinePatchDrawable getNinePatchDrawable(Context context, String fileName) {
        Bitmap bitmap = getBitmapFromAsset(context, fileName);
        return bitmap == null ? null : getNinePathDrawableFromBitmap(context, bitmap);
    }

    /** A picture from the network: none here; the callback is not called. */
    public static Bitmap loadBitmapFromUrl(String url, AsyncNetUtils.Callback callback) {
        return null;
    }
}
