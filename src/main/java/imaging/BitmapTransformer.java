package imaging;

import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;

/**
 * Readies a camera bubble picture for the map: the pictures are drawn for a 3x (xxhdpi) screen
 * and are brought to this screen's size.
 */
public final class BitmapTransformer {

    private BitmapTransformer() {
    }

    public static Bitmap transform(Bitmap bitmap) {
        return BitmapUtil.adaptFromXXhResource(bitmap);
    }
}
