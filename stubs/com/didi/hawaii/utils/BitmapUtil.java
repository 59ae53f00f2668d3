/*
 * Stands in for the map SDK's picture helpers (com.didi.hawaii.utils.BitmapUtil): pictures from
 * the app's assets, pictures drawn for a 3x screen scaled to the device, and a background with an
 * icon drawn on it.
 */
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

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
}
