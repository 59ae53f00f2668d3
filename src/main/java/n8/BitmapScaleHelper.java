package n8;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Utility class for bitmap scaling based on screen density.
 * This class helps scale bitmaps relative to the current device's screen density.
 */
public class BitmapScaleHelper {
    // Scale factors relative to reference densities of 320 and 480 dpi
    public static float smallScale = 1.0f;
    public static float largeScale = 1.0f;

    /**
     * Initialize the scaling factors based on the screen density.
     * 
     * @param context Context used to read the display density
     */
    public static void initScale(Context context) {
        if (context == null) {
            return;
        }

        // Calculate the scales based on reference screen densities
        if (smallScale == 1.0f) {
            int smallDpi = 320; // Reference density
            // For example, densityDpi 480 gives 320/480 ≈ 0.667. The 1.0 check means this is
            // computed only once, except on a 320 dpi screen, where the result is 1.0 again.
            smallScale = smallDpi / (float) context.getResources().getDisplayMetrics().densityDpi;
        }
        
        if (largeScale == 1.0f) {
            int largeDpi = 480; // Reference density
            largeScale = largeDpi / (float) context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    /**
     * Scale a bitmap according to the current screen density.
     * 
     * @param src Source bitmap
     * @return Scaled bitmap, or original if scaling is not needed or possible
     */
    public static Bitmap scaleBitmap(Bitmap src) {
        Bitmap scaledBitmap = src;
        
        // Apply scaling if needed
        if (scaledBitmap != null) {
            // Skipped when no scaling is set or the bitmap is empty, because createScaledBitmap
            // rejects zero sizes.
            if (smallScale != 1.0f && scaledBitmap.getWidth() > 0 && scaledBitmap.getHeight() > 0) {
                // Divides by the scale, so a 100 px bitmap on a 480 dpi screen becomes 150 px. The
                // cast truncates.
                int width = (int) (scaledBitmap.getWidth() / smallScale);
                int height = (int) (scaledBitmap.getHeight() / smallScale);
                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
            }
        }
       
        return scaledBitmap;
    }
}
