package h3;

import android.graphics.Bitmap;

/**
 * Map icon pictures: pictures drawn for a 3x screen are scaled to the device's density.
 */
public final class BitmapUtils {
    /** The density the map's pictures are drawn for. */
    public static final float SOURCE_DENSITY = 3f;

    private BitmapUtils() {
    }

    public static Bitmap adapt(Bitmap bitmap) {
        float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density / SOURCE_DENSITY;
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
