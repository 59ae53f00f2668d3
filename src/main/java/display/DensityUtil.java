package display;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;

/**
 * The screen's density for the navigation bubbles, whose pictures are drawn for a 3x (xxhdpi)
 * screen.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** A picture drawn for a 3x screen at this screen's size. */
    public static Bitmap scale(Bitmap bitmap) {
        return BitmapUtil.adaptFromXXhResource(bitmap);
    }
}
