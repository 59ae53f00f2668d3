package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.didi.sdk.keyreport.unity.ReportItem;

/**
 * Posted on the event bus when the driver picks an item in the one-key report panel: the item,
 * for the page to take a screenshot of the map for it. Also the bitmap helpers of the order
 * scenes' marker icons.
 */
public class BitmapUtils {
    public ReportItem item;

    /**
     * A copy of the bitmap in ARGB_8888 (the icon's own pixels stay untouched, so the copy can be
     * scaled and recycled); null for none.
     */
    public static Bitmap normalize(Bitmap src) {
        if (src == null) {
            return null;
        }
        return src.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The drawable resource drawn into a bitmap of its own size (1 pixel for none); null when it does not exist. */
    public static Bitmap loadBitmap(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
